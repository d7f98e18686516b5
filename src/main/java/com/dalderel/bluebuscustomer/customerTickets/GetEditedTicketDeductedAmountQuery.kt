/*
 * Defines a GraphQL query, run through the Apollo client library, that asks the server for the
 * amount deducted when the ticket with a given id is edited, and turns the JSON reply into nested
 * Kotlin data classes. The outer query object supplies the minified document, the id variable, and
 * helpers that parse replies and compose request bodies. Parsing reaches
 * SimpleOperationResponseParser, which calls responseFieldMapper and so Data.invoke. Data.invoke
 * hands nested readers down through GetCustomerEditTicketDeductedAmount, Data1 and Ticket, each
 * reading its own RESPONSE_FIELDS by index. Each marshaller writes the same fields back in the
 * same order, so the arrays, the reader and writer code and the query text must stay in step.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.CustomType

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only id is a constructor property, so two queries with the same id are equal and share a
 * hashCode.
 */
data class GetEditedTicketDeductedAmountQuery(val id: String) : Query<GetEditedTicketDeductedAmountQuery.Data,
        GetEditedTicketDeductedAmountQuery.Data, Operation.Variables> {

    companion object {
        /**
         * Returned by operationId(); the request composer can send it with the request when
         * autoPersistQueries is true.
         */
        const val OPERATION_ID: String = "1119b6bbcff163f5af7812cc25c58207e0e59883d90bb328ffe289ae514968e7"
        /**
         * Minified once when the companion loads. The ${'$'} escape puts a literal dollar sign
         * before id so Kotlin does not read $id as a string template. Each field selected here
         * needs a matching entry in the RESPONSE_FIELDS arrays below.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |query getEditedTicketDeductedAmount(${'$'}id:ID!) {
            |  getCustomerEditTicketDeductedAmount(id: ${'$'}id) {
            |    __typename
            |    status
            |    message
            |    message_ar
            |    data {
            |      __typename
            |      deduction_amount
            |      ticket {
            |        __typename
            |        id
            |      }
            |    }
            |  }
            |}
            """.trimMargin()
        )

        /**
         * Must match the operation name written after the query keyword in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "getEditedTicketDeductedAmount"
            }
        }
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The key "id" matches the $id variable declared in the document.
        override fun valueMap(): Map<String, Any> {
            return mutableMapOf<String, Any>().apply {
                put("id", id)
            }
        }

        // Writes id as the ID custom scalar, so the scalar adapters in use decide its JSON form.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeCustom("id", CustomType.ID, id)
            }
        }
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Entry point the response parser uses to build Data from the reader over the reply's data
     * object.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Copies the bytes into a new Buffer and delegates, so every parse overload ends in
     * SimpleOperationResponseParser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    /**
     * With no adapters given, ScalarTypeAdapters.DEFAULT is used.
     */
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * The flags false and true mean no persisted-query mode and the full document included, so the
     * query text is sent each time.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Passes the caller's choices straight to the composer, so persisted queries can be enabled
     * here.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean, withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * Returns data unchanged because the wrapped type and Data are the same class.
     */
    override fun wrapData(data: GetEditedTicketDeductedAmountQuery.Data?): GetEditedTicketDeductedAmountQuery.Data? {
        return data
    }
    /**
     * Innermost object, holding only the ticket id and its typename. The default typename applies
     * only when a Ticket is built in code, because invoke always passes the server's value.
     */
    data class Ticket(val __typename: String = "Ticket", val id: String){

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The cast is needed because writeCustom takes a CustomTypeField. Index 1 was
                // built with forCustomType, so the cast succeeds.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            }
        }

        companion object{
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
            )
            fun invoke(reader: ResponseReader): Ticket {
                // Both fields are declared non-null, so !! throws a NullPointerException if the
                // reply omits either one or sends it as null.
                return Ticket(reader.readString(RESPONSE_FIELDS[0])!!,reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!)
            }
            /**
             * Wraps invoke for callers that need a ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Ticket> {
                return ResponseFieldMapper { invoke(it) }
            }
        }
    }
    /**
     * Holds the deduction amount together with the ticket it refers to.
     */
    data class Data1(val __typename: String = "deductionAmount", val deduction_amount: Double, val ticket: Ticket){

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeDouble(RESPONSE_FIELDS[1], deduction_amount)
                // Delegates to Ticket's marshaller so the nested object is written with Ticket's
                // own field order.
                writer.writeObject(RESPONSE_FIELDS[2], ticket.marshaller())
            }
        }

        companion object{
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                 ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forDouble("deduction_amount","deduction_amount",null,false,null),
                ResponseField.forObject("ticket","ticket",null,false,null))
            fun invoke(reader: ResponseReader): Data1 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // A JSON number such as 12.5 is read as 12.5. A missing or null value throws at
                // !!.
                val deduction_amount = reader.readDouble(RESPONSE_FIELDS[1])!!
                // readObject gives Ticket.invoke a reader scoped to the nested ticket object. The
                // !! enforces the non-null declaration at index 2.
                val ticket = reader.readObject<Ticket>(RESPONSE_FIELDS[2]) {
                    Ticket.invoke(it)
                }!!
                return Data1(__typename,deduction_amount,ticket)
            }
            fun Mapper(): ResponseFieldMapper<Data1> {
                return ResponseFieldMapper { invoke(it) }
            }

        }
    }

    /**
     * Envelope for the answer: a status flag, a message in each of two fields, and an optional
     * data object.
     */
    data class GetCustomerEditTicketDeductedAmount(

        val __typename: String = "EditTicketResponse",
        val status: Boolean,
        val message: String,
        val message_ar: String,
        val data: Data1?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], status)
                writer.writeString(RESPONSE_FIELDS[2], message)
                writer.writeString(RESPONSE_FIELDS[3], message_ar)
                // When data is null, null is passed as the marshaller, which writes null for the
                // nullable field at index 4.
                writer.writeObject(RESPONSE_FIELDS[4],data?.marshaller())
            }
        }

        companion object {
            /**
             * Only index 4, data, is declared nullable. The other four entries are read with !! in
             * invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("status", "status", null, false, null),
                ResponseField.forString("message", "message", null, false, null),
                ResponseField.forString("message_ar", "message_ar", null, false, null),
                ResponseField.forObject("data","data",null,true,null)
            )

            operator fun invoke(reader: ResponseReader): GetCustomerEditTicketDeductedAmount {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val status = reader.readBoolean(RESPONSE_FIELDS[1])!!
                val message = reader.readString(RESPONSE_FIELDS[2])!!
                val message_ar = reader.readString(RESPONSE_FIELDS[3])!!
                // There is no !! here, so a null data value in the reply produces data = null
                // instead of throwing.
                val data = reader.readObject<Data1>(RESPONSE_FIELDS[4]){
                    Data1.invoke(it)
                }

                return GetCustomerEditTicketDeductedAmount(
                    __typename,status,message,message_ar,data
                   )
            }

            fun Mapper(): ResponseFieldMapper<GetCustomerEditTicketDeductedAmount> {
                return ResponseFieldMapper { invoke(it) }
            }
        }
    }

      /**
       * Root of the parsed reply; its single field is nullable, so callers must check it before
       * reading status or data.
       */
      data class Data(val getCustomerEditTicketDeductedAmount: GetCustomerEditTicketDeductedAmount?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0],
                getCustomerEditTicketDeductedAmount?.marshaller())
            }
        }
        companion object {
            /**
             * The argument map tells the reader that this field's id argument comes from the
             * operation variable named id, mirroring (id: $id) in the document.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                "getCustomerEditTicketDeductedAmount",
                "getCustomerEditTicketDeductedAmount",
                    mapOf(Pair("id", mapOf(Pair("kind","Variable"),Pair("variableName","id")))),
                true,
                null
            )
            )

            fun invoke(reader: ResponseReader): Data {
                // A null or absent root field is read without !!, so invoke returns Data(null).
                val getCustomerEditTicketDeductedAmountt = reader.readObject<GetCustomerEditTicketDeductedAmount>(RESPONSE_FIELDS[0]
                ) {
                    GetCustomerEditTicketDeductedAmount.invoke(it)
                }

                return Data(
                    getCustomerEditTicketDeductedAmountt
                )
            }
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { invoke(it) }
            }
        }
    }
}
