/*
 * Defines an Apollo GraphQL mutation that sends one order number to the cancelUnPaidOrder field
 * and maps the reply into nested Kotlin objects. A request body is built by passing this object to
 * OperationRequestBodyComposer, which reads queryDocument(), operationId() and the variables
 * marshaller. Every parse overload ends up in SimpleOperationResponseParser, which builds Data
 * through responseFieldMapper(), then CancelUnPaidOrder, then an optional Edit_ticket. In each
 * nested class the same private RESPONSE_FIELDS array is used both to read a response and to write
 * it back, so the array indices must stay matched between invoke and marshaller.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CancelUnpaidOrderMutation(val order_number: String) :
    Mutation<CancelUnpaidOrderMutation.Data, CancelUnpaidOrderMutation.Data, Operation.Variables> {

    /**
     * Kept out of Java serialization; both members below read order_number when they are called,
     * not when the object is built.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables(){
        override fun marshaller(): InputFieldMarshaller =  object: InputFieldMarshaller{
            override fun marshal(writer: InputFieldWriter) {
                // The key must match the $order_number variable declared in QUERY_DOCUMENT, or the
                // server receives no value for the required String! argument.
                writer.writeString("order_number", order_number.toString())
            }
        }

        // Exposes the same single variable as a map, for callers that need the values rather than
        // a writer.
        override fun valueMap(): Map<String, Any?> {
        return mutableMapOf<String,Any?>().also { valueMapBuilder ->
            valueMapBuilder.put("order_number", order_number)
        }}

    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        object : ResponseFieldMapper<Data>{
            override fun map(responseReader: ResponseReader): Data = Data(responseReader)
        }
    /**
     * The other three parse overloads all delegate here, so this is the one path from raw bytes to
     * Response<Data>.
     */
    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): Response<Data> =
        SimpleOperationResponseParser.parse(source,this,scalarTypeAdapters)

    /**
     * Wraps the bytes in an okio Buffer so they can be read through the BufferedSource overload.
     */
    override fun parse(
        byteString: ByteString,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters) 

    /**
     * The default adapters are enough because the query uses only built-in String, Boolean and
     * Double scalars.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source ,ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString = byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes autoPersistQueries false and withQueryDocument true, so the full document text is
     * sent, not only its hash.
     */
    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this,false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this,false,true, scalarTypeAdapters)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString =
        OperationRequestBodyComposer.compose(this,autoPersistQueries,withQueryDocument,scalarTypeAdapters)

    /**
     * A fixed hash string that identifies this document when requests are composed with persisted
     * queries.
     */
    override fun operationId(): String =  OPERATION_ID

    /**
     * Data serves as both the data and the wrapped type, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(val cancelUnPaidOrder: CancelUnPaidOrder) :
        Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller =
            object : ResponseFieldMarshaller{
                override fun marshal(writer: ResponseWriter) {
                    writer.writeObject(RESPONSE_FIELDS[0], cancelUnPaidOrder.marshaller())
                }
            }

        companion object {
            /**
             * The argument map binds the field's order_number argument to the operation variable
             * of the same name. The false flag marks the object as non-null.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                "cancelUnPaidOrder",
                "cancelUnPaidOrder",
                mapOf("order_number" to mapOf("kind" to "Variable","variableName" to "order_number" )),
                false, 
                null
            ))

            /**
             * The !! means a null cancelUnPaidOrder in the reply throws NullPointerException while
             * mapping, instead of producing a Data.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                cancelUnPaidOrder = reader.readObject<CancelUnPaidOrder>(RESPONSE_FIELDS[0]) {
                    CancelUnPaidOrder(it)
                }!!
            )

            /**
             * Builds the same mapping as responseFieldMapper(), for code that only has the Data
             * type at hand.
             */
            fun Mapper(): ResponseFieldMapper<Data> =object : ResponseFieldMapper<Data>{
                override fun map(responseReader: ResponseReader): Data =  Data(responseReader)
            }}}

    /**
     * The __typename default only applies when an instance is built by hand; invoke always takes
     * the value from the response.
     */
    data class CancelUnPaidOrder(
        val __typename : String = "OrderResponse",
        val status: Boolean,
        val message: String,
        val message_ar: String,
        val edit_ticket: Edit_ticket?
    ){
        /**
         * Each write uses the RESPONSE_FIELDS entry at the same index that invoke reads. A null
         * edit_ticket is written as a null object.
         */
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller{
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeBoolean(RESPONSE_FIELDS[1] , status)
                writer.writeString(RESPONSE_FIELDS[2],message.toString())
                writer.writeString(RESPONSE_FIELDS[3] ,message_ar.toString())
                writer.writeObject(RESPONSE_FIELDS[4] , edit_ticket?.marshaller())
            }
        }

        companion object {
            /**
             * Four fields are non-null; only edit_ticket is marked optional by its true flag.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null,false,null),
                ResponseField.forBoolean("status","status" , null,false,null),
                ResponseField.forString("message","message",null,false,null),
                ResponseField.forString("message_ar","message_ar",null,false,null),
                ResponseField.forObject("edit_ticket", "edit_ticket", null, true, null)
            ) 

            /**
             * Each required field is forced with !!, so a missing status, message or message_ar
             * fails the whole parse. A null edit_ticket is kept as null, and the lambda is not run
             * for it.
             */
            operator fun invoke(reader: ResponseReader): CancelUnPaidOrder = CancelUnPaidOrder(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                status = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                message = reader.readString(RESPONSE_FIELDS[2])!!,
                message_ar = reader.readString(RESPONSE_FIELDS[3])!!,
                edit_ticket = reader.readObject<Edit_ticket>(RESPONSE_FIELDS[4]) {
                    Edit_ticket(it)
                }
            )

            fun Mapper(): ResponseFieldMapper<CancelUnPaidOrder> =object : ResponseFieldMapper<CancelUnPaidOrder>{
                override fun map(responseReader: ResponseReader): CancelUnPaidOrder =  CancelUnPaidOrder(responseReader)
            }
        }
    }

    /**
     * The nested object the server may return with the cancel result. It holds the deduction
     * amount as a Double.
     */
    data class Edit_ticket(
        val __typename: String = "deductionAmount",
        val deduction_amount: Double,
    ){
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller{
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeDouble(RESPONSE_FIELDS[1], deduction_amount)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null,false,null),
                ResponseField.forDouble("deduction_amount","deduction_amount" , null,false,null),

            )

            /**
             * Reads both fields by index from this class's own RESPONSE_FIELDS, not from the
             * parent's array.
             */
            operator fun invoke(reader: ResponseReader): Edit_ticket = Edit_ticket(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                deduction_amount = reader.readDouble(RESPONSE_FIELDS[1])!!
            )

            fun Mapper(): ResponseFieldMapper<Edit_ticket> =object : ResponseFieldMapper<Edit_ticket>{
                override fun map(responseReader: ResponseReader): Edit_ticket = Edit_ticket(responseReader)
            }
        }
    }
    companion object{
        const val OPERATION_ID = "d7b63e4c3a902719e2545993ab0d9198e0131d4bdca8fdfd0821305043ccf288"

        /**
         * Minified once, when the companion object is first used. The \$ escapes stop Kotlin
         * string templating, so a literal $order_number reaches the server.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation cancelUnpaidOrder(\$order_number:String!) {\n" +
                    "  cancelUnPaidOrder(order_number: \$order_number) {\n" +
                    "    __typename\n" +
                    "    status\n" +
                    "    message\n" +
                    "    message_ar\n" +
                    "    edit_ticket {\n" +
                    "      __typename\n" +
                    "      deduction_amount\n" +
                    "    }\n" +
                    "  }\n" +
                    "}"
        )

        /**
         * Returns "cancelUnpaidOrder" with a lowercase p, the operation name in the document. It
         * differs from the field name cancelUnPaidOrder.
         */
        val OPERATION_NAME: OperationName = object : OperationName{
            override fun name(): String = "cancelUnpaidOrder"
        }
    }
}
