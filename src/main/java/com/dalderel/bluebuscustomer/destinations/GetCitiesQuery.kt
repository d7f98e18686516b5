/*
 * Defines the GraphQL query that fetches active cities and their locations, together with the
 * typed models its response is mapped into. When a request is built, the optional isSeasonal
 * variable and the minified query text are composed into a request body. Parsing goes through
 * SimpleOperationResponseParser, which calls responseFieldMapper. That builds Data, which reads
 * each ActiveCity, which in turn reads each Location. Every model keeps a private RESPONSE_FIELDS
 * array, and its invoke reader and marshaller writer index that array in the same order, so the
 * two stay symmetric.
 */
package com.dalderel.bluebuscustomer.destinations

import com.apollographql.apollo.api.Input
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
import com.dalderel.bluebuscustomer.type.ActiveStatus
import com.dalderel.bluebuscustomer.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * isSeasonal defaults to Input.absent(), whose defined flag is false, so the variable is left out
 * of the request rather than sent as null.
 */
data class GetCitiesQuery(
        val isSeasonal: Input<Boolean> = Input.absent())
    : Query<GetCitiesQuery.Data, GetCitiesQuery.Data, Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Hands the root ResponseReader to Data's companion invoke, which starts the nested read of
     * cities and then locations.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                return Data(responseReader)
            }
        }
    }

    /**
     * Data is used both as the operation's data type and as its wrapped type, so nothing needs
     * converting.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            // Example: GetCitiesQuery() yields an empty map, while
            // GetCitiesQuery(Input.fromNullable(true)) yields {"isSeasonal": true}.
            if (isSeasonal.defined) {
                result["isSeasonal"] = this@GetCitiesQuery.isSeasonal.value
            }
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    // Applies the same defined check as valueMap, so the written variables match
                    // the map exactly.
                    if (isSeasonal.defined) {
                        writer.writeBoolean("isSeasonal", this@GetCitiesQuery.isSeasonal.value)
                    }
                }

            }
        }
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Wraps the bytes in a Buffer so that every parse overload ends in the BufferedSource version.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Delegates with the default scalar adapters, and that overload then fixes the two flags.
     */
    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
                scalarTypeAdapters)
    }

    /**
     * autoPersistQueries is false and withQueryDocument is true, so the full query text goes into
     * the body instead of relying on the id alone.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return composeRequestBody(false, true, scalarTypeAdapters)
    }

    data class Data(
            val activeCities: List<ActiveCity>
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            // Items are written in list order. The null-safe forEach only guards the writer's
            // callback value, because activeCities itself is non-null.
            return ResponseFieldMarshaller { writer ->
                writer.writeList(RESPONSE_FIELDS[0], activeCities) { value, listItemWriter ->
                    value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
                }
            }
        }

        companion object {
            /**
             * The argument map binds the field argument is_seasonal to the variable isSeasonal.
             * The false flag marks the list as non-optional.
             */
            private    val RESPONSE_FIELDS =
                    arrayOf(ResponseField.forList("activeCities", "activeCities",
                            mapOf<String, Any>("is_seasonal" to mapOf<String, Any>("kind" to "Variable", "variableName" to "isSeasonal")), false,
                            null))

            /**
             * readList returns a nullable list. The first !! throws if the field is missing, and
             * map { it!! } throws on any null city, giving a List<ActiveCity> with no nulls.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(reader.readList(RESPONSE_FIELDS[0]) { reader ->
                    reader.readObject { ActiveCity(it) }
                }!!.map { it!! })
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper<Data> { invoke(it) }
            }
        }
    }

    /**
     * Of these fields, only image and seasonal_price may be null. Entries inside locations may be
     * null, but the list itself may not.
     */
    data class ActiveCity(
            val __typename: String = "City",
            val id: String,
            val name_en: String,
            val name_ar: String,
            val image: String?,
            val seasonal_price: Double?,
            val is_seasonal: ActiveStatus,
            val locations: List<Location?>
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The cast is needed because id is declared as the custom ID scalar, which is
                // written through the scalar adapters rather than as a plain string.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeString(RESPONSE_FIELDS[2], name_en)
                writer.writeString(RESPONSE_FIELDS[3], name_ar)
                writer.writeString(RESPONSE_FIELDS[4], image)
                writer.writeDouble(RESPONSE_FIELDS[5], seasonal_price)
                // Stored as the enum's rawValue string; invoke turns it back into the enum with
                // ActiveStatus.safeValueOf.
                writer.writeString(RESPONSE_FIELDS[6], is_seasonal.rawValue)
                writer.writeList(RESPONSE_FIELDS[7], locations) { value, listItemWriter ->
                    value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
                }
            }
        }

        companion object {
            /**
             * Index order here is the contract for both invoke and marshaller: 0 typename, 1 id, 2
             * and 3 names, 4 image, 5 seasonal_price, 6 is_seasonal, 7 locations.
             */
            private    val RESPONSE_FIELDS =
                    arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                            ResponseField.forString("name_en", "name_en", null, false, null),
                            ResponseField.forString("name_ar", "name_ar", null, false, null),
                            ResponseField.forString("image", "image", null, true, null),
                            ResponseField.forDouble("seasonal_price", "seasonal_price", null, true,
                                    null),
                            ResponseField.forEnum("is_seasonal", "is_seasonal", null, false, null),
                            ResponseField.forList("locations", "locations", null, false, null))
            operator fun invoke(reader: ResponseReader): ActiveCity {
                // Required fields use !!, so a missing value throws a NullPointerException. image
                // and seasonal_price are read without it and may stay null. For locations, only
                // the list is forced non-null; its elements keep their nullability.
                return ActiveCity(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readString(RESPONSE_FIELDS[2])!!,
                        reader.readString(RESPONSE_FIELDS[3])!!, reader.readString(RESPONSE_FIELDS[4]),
                        reader.readDouble(RESPONSE_FIELDS[5]),
                        ActiveStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[6])!!),
                        reader.readList(RESPONSE_FIELDS[7]) { reader ->
                            reader.readObject { Location(it) }
                        }!!)
            }

            fun Mapper(): ResponseFieldMapper<ActiveCity> {
                return ResponseFieldMapper<ActiveCity> { invoke(it) }
            }
        }
    }

    /**
     * long_ holds the response field named "long" (RESPONSE_FIELDS[5]). All fields here are
     * required.
     */
    data class Location(
            val __typename: String = "Location",
            val id: String,
            val name_en: String,
            val name_ar: String,
            val lat: Double,
            val long_: Double,
            val is_active: ActiveStatus
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeString(RESPONSE_FIELDS[2], name_en)
                writer.writeString(RESPONSE_FIELDS[3], name_ar)
                writer.writeDouble(RESPONSE_FIELDS[4], lat)
                // Written under the response name "long" from RESPONSE_FIELDS[5], not under the
                // property name long_.
                writer.writeDouble(RESPONSE_FIELDS[5], long_)
                writer.writeString(RESPONSE_FIELDS[6], is_active.rawValue)
            }
        }

        companion object {
            private    val RESPONSE_FIELDS =
                    arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                            ResponseField.forString("name_en", "name_en", null, false, null),
                            ResponseField.forString("name_ar", "name_ar", null, false, null),
                            ResponseField.forDouble("lat", "lat", null, false, null),
                            ResponseField.forDouble("long", "long", null, false, null),
                            ResponseField.forEnum("is_active", "is_active", null, false, null))
            /**
             * Every field, including lat and long, is forced with !!, so a null coordinate fails
             * the whole parse instead of producing a partial Location.
             */
            operator fun invoke(reader: ResponseReader): Location {
                return Location(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readString(RESPONSE_FIELDS[2])!!,
                        reader.readString(RESPONSE_FIELDS[3])!!,
                        reader.readDouble(RESPONSE_FIELDS[4])!!,
                        reader.readDouble(RESPONSE_FIELDS[5])!!,
                        ActiveStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[6])!!))
            }

            fun Mapper(): ResponseFieldMapper<Location> {
                return ResponseFieldMapper<Location> { invoke(it) }
            }
        }
    }

    companion object {
        /**
         * A fixed identifier for this operation, returned by operationId().
         */
        const val OPERATION_ID: String =
                "7d41488531414844efd34d8403bffa9df746b3ee80d5a9c2cd0c175a0bef89b9"

        /**
         * trimMargin removes the leading "|" margins, and ${'$'} produces a literal $ so Kotlin
         * does not treat $isSeasonal as string interpolation. The result is then minified once,
         * when the companion is initialised.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
    |query getCities(${'$'}isSeasonal:Boolean) {
    |  activeCities(is_seasonal: ${'$'}isSeasonal) {
    |    __typename
    |    id
    |    name_en
    |    name_ar
    |    image
    |    seasonal_price
    |    is_seasonal
    |    locations {
    |      __typename
    |      id
    |      name_en
    |      name_ar
    |      lat
    |      long
    |      is_active
    |    }
    |  }
    |}
    """.trimMargin())

        /**
         * Returns "getCities", the same name the query document declares.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "getCities"
            }
        }
    }
}
