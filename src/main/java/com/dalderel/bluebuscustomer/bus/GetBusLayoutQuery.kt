package com.dalderel.bluebuscustomer.bus

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.CustomType
import com.dalderel.bluebuscustomer.type.NodeType
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class GetBusLayoutQuery(
        val id: String
) : Query<GetBusLayoutQuery.Data, GetBusLayoutQuery.Data, Operation.Variables> {
    /**
     * Kept out of Java serialization. Data-class equals and hashCode cover only id, because this
     * property is declared in the body rather than the constructor.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            // The key must stay "id" to match $id in QUERY_DOCUMENT and the "variableName"
            // argument in Data.RESPONSE_FIELDS.
            result["id"] = this@GetBusLayoutQuery.id
            return result
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            @Throws(IOException::class)
            override fun marshal(writer: InputFieldWriter) {
                // Written through the ID scalar adapter, matching the ID! type declared for $id.
                writer.writeCustom("id", CustomType.ID, this@GetBusLayoutQuery.id)
            }
        }

    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Data is used for both the raw and wrapped result types, so the data passes through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { Data(it) }
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
            Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a Buffer so that all parsing goes through the BufferedSource overload.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
            Response<Data> = parse(Buffer().write(byteString) as BufferedSource, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * autoPersistQueries is false and withQueryDocument is true, so the full query text is sent
     * with the variables.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this,
            autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * busSalon is nullable, so a query that matches no salon still parses, with busSalon set to
     * null.
     */
    data class Data(
            val busSalon: BusSalon?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            // The index must match the field's position in RESPONSE_FIELDS.
            it.writeObject(RESPONSE_FIELDS[0], busSalon?.marshaller())
        }

        companion object {
            /**
             * The id argument refers to the operation variable by name, so renaming the variable
             * means changing both this map and valueMap.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("busSalon", "busSalon", mapOf(
                            Pair("id", mapOf(
                                    Pair("kind", "Variable"),
                                    Pair("variableName", "id")
                                    ))
                            ),
                            true, null)
            )
            operator fun invoke(reader: ResponseReader): Data = Data(
                    busSalon = reader.readObject<BusSalon>(RESPONSE_FIELDS[0]) {
                        BusSalon.invoke(it)
                    }
            )

            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
            }
        }
    }

    /**
     * Every field is required here. A null or missing value throws NullPointerException in invoke
     * instead of yielding a partial object.
     */
    data class BusSalon(
            val __typename: String = "BusSalon",
            val id: String,
            val name: String,
            val layout: List<List<Layout>>,
            val seat_types: List<Seat_type>
    ) {
        /**
         * The write order and indexes follow RESPONSE_FIELDS. Reordering that array without
         * updating these lines writes values under the wrong fields.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            it.writeString(RESPONSE_FIELDS[2], name)
            // layout is a list of lists, so each outer item is written as a nested list of Layout
            // objects.
            it.writeList(RESPONSE_FIELDS[3], layout) { value, listItemWriter ->
                value?.forEach { value ->
                    listItemWriter.writeList(value) { value, listItemWriter ->
                        value?.forEach { value ->
                            listItemWriter.writeObject(value.marshaller())
                        }
                    }
                }
            }
            it.writeList(RESPONSE_FIELDS[4], seat_types) { value, listItemWriter ->
                value?.forEach { value ->
                    listItemWriter.writeObject(value.marshaller())
                }
            }
        }

        companion object {
            /**
             * invoke and marshaller look fields up by position, so the array order is part of the
             * contract.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forList("layout", "layout", null, false, null),
                    ResponseField.forList("seat_types", "seat_types", null, false, null)
            )
            operator fun invoke(reader: ResponseReader): BusSalon = BusSalon(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
                            ResponseField.CustomTypeField)!!,
                    name = reader.readString(RESPONSE_FIELDS[2])!!,
                    layout = reader.readList(RESPONSE_FIELDS[3]) {
                        // A null Layout inside an inner list throws NullPointerException at it!!.
                        it.readList { it.readObject<Layout> {
                            Layout.invoke(it)
                        } }.map { it!! }
                    }!!.map { it!! },
                    seat_types = reader.readList(RESPONSE_FIELDS[4]) {
                        it.readObject<Seat_type> {
                            Seat_type.invoke(it)
                        }
                    }!!.map { it!! }
            )

            fun Mapper(): ResponseFieldMapper<BusSalon> = object : ResponseFieldMapper<BusSalon> {
                override fun map(responseReader: ResponseReader): BusSalon = BusSalon.invoke(responseReader)
            }
        }
    }

    /**
     * __typename defaults to "Node" only for hand-built instances. invoke always takes it from the
     * response.
     */
    data class Layout(
            val __typename: String = "Node",
            val key: Int,
            val rows: List<Int>,
            val cols: List<Int>,
            val type: NodeType,
            val seat_type_id: String?,
            val numbering: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeInt(RESPONSE_FIELDS[1], key)
            it.writeList(RESPONSE_FIELDS[2], rows) { value, listItemWriter ->
                value?.forEach { value ->
                    listItemWriter.writeInt(value) }
            }
            it.writeList(RESPONSE_FIELDS[3], cols) { value, listItemWriter ->
                value?.forEach { value ->
                    listItemWriter.writeInt(value)
                }
            }
            // rawValue is the string form the response carries, so the value survives being read
            // back through invoke.
            it.writeString(RESPONSE_FIELDS[4], type.rawValue)
            // seat_type_id and numbering are nullable and are written as null when absent.
            it.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, seat_type_id)
            it.writeString(RESPONSE_FIELDS[6], numbering)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forInt("key", "key", null, false, null),
                    ResponseField.forList("rows", "rows", null, false, null), ResponseField.forList("cols",
                    "cols", null, false, null),
                    ResponseField.forEnum("type", "type", null, false, null),
                    ResponseField.forCustomType("seat_type_id", "seat_type_id", null, true,
                    CustomType.ID, null),
                    ResponseField.forString("numbering", "numbering", null, true, null)
            )
            /**
             * Like BusSalon, a missing required field or a null entry in rows or cols throws
             * NullPointerException.
             */
            operator fun invoke(reader: ResponseReader): Layout = Layout(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    key = reader.readInt(RESPONSE_FIELDS[1])!!,
                    rows = reader.readList(RESPONSE_FIELDS[2]) { value ->
                        value.readInt()
                    }!!.map { it!! },
                    cols = reader.readList(RESPONSE_FIELDS[3]) { value ->
                        value.readInt()
                    }!!.map { it!! },
                    type = NodeType.safeValueOf(reader.readString(RESPONSE_FIELDS[4])!!),
                    seat_type_id = reader.readCustomType<String>(RESPONSE_FIELDS[5] as
                            ResponseField.CustomTypeField),
                    numbering = reader.readString(RESPONSE_FIELDS[6])
            )

            fun Mapper(): ResponseFieldMapper<Layout> = object : ResponseFieldMapper<Layout> {
                override fun map(responseReader: ResponseReader): Layout = Layout.invoke(responseReader)
            }
        }
    }

    /**
     * name_en and name_ar are both required. A response missing either one fails to parse the
     * whole BusSalon.
     */
    data class Seat_type(
            val __typename: String = "SeatType",
            val id: String,
            val name_en: String,
            val name_ar: String,
            val rows: Int,
            val cols: Int
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            it.writeString(RESPONSE_FIELDS[2], name_en)
            it.writeString(RESPONSE_FIELDS[3], name_ar)
            it.writeInt(RESPONSE_FIELDS[4], rows)
            it.writeInt(RESPONSE_FIELDS[5], cols)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forString("name_en", "name_en", null, false, null),
                    ResponseField.forString("name_ar", "name_ar", null, false, null),
                    ResponseField.forInt("rows", "rows", null, false, null),
                    ResponseField.forInt("cols", "cols", null, false, null)
            )
            operator fun invoke(reader: ResponseReader): Seat_type = Seat_type(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
                            ResponseField.CustomTypeField)!!,
                    name_en = reader.readString(RESPONSE_FIELDS[2])!!,
                    name_ar = reader.readString(RESPONSE_FIELDS[3])!!,
                    rows = reader.readInt(RESPONSE_FIELDS[4])!!,
                    cols = reader.readInt(RESPONSE_FIELDS[5])!!
            )

            fun Mapper(): ResponseFieldMapper<Seat_type> = object : ResponseFieldMapper<Seat_type> {
                override fun map(responseReader: ResponseReader): Seat_type = Seat_type.invoke(responseReader)
            }
        }
    }

    companion object {
        /**
         * Returned by operationId(). It identifies this operation when requests are composed with
         * autoPersistQueries set to true.
         */
        const val OPERATION_ID: String = "bcbf41a7b8bcea6ee9778a5e14f9cb16fced961190d099ec0ac1827983668b8d"

        /**
         * ${'$'} keeps a literal $ inside the raw string instead of starting a Kotlin template.
         * trimMargin strips each "|" prefix before minify collapses the whitespace.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
      |query getBusLayout(${'$'}id:ID!) {
      |  busSalon(id: ${'$'}id) {
      |    __typename
      |    id
      |    name
      |    layout {
      |      __typename
      |      key
      |      rows
      |      cols
      |      type
      |      seat_type_id
      |      numbering
      |    }
      |    seat_types {
      |      __typename
      |      id
      |      name_en
      |      name_ar
      |      rows
      |      cols
      |    }
      |  }
      |}
    """.trimMargin()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "getBusLayout"
        }
    }
}
