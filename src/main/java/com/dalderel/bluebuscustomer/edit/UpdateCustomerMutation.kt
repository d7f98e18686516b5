/*
 * Defines the GraphQL mutation that sends a customer's id, name and email to updateCustomerFront
 * and turns the JSON reply into typed Kotlin objects through Apollo's runtime. The outer class
 * supplies the operation id, the minified query text and a variables object that the request
 * composer uses to build the request body. Parsing runs SimpleOperationResponseParser, which calls
 * responseFieldMapper to build Data, which reads UpdateCustomerFront, which in turn reads Data1.
 * Each nested class keeps a private RESPONSE_FIELDS array, and its invoke reader and marshaller
 * writer index that array by position, so all three must stay in the same order.
 */
package com.dalderel.bluebuscustomer.edit

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UpdateCustomerMutation(
    val customer_id: String,
    val name: String,
    val email: String
) : Mutation<UpdateCustomerMutation.Data, UpdateCustomerMutation.Data, Operation.Variables> {

    override fun operationId() = OPERATION_ID
    override fun queryDocument() = QUERY_DOCUMENT
    override fun wrapData(data: Data?) = data
    override fun variables() = variables
    /**
     * The parser calls this mapper to build the top-level Data from the root of the JSON "data"
     * object.
     */
    override fun responseFieldMapper() = ResponseFieldMapper { Data(it) }

    @Transient
    private val variables: Operation.Variables = object: Operation.Variables() {
        override fun valueMap() = mutableMapOf<String, Any?>().apply {
            put("customer_id", customer_id)
            put("name", name)
            put("email", email)
        }

        // The composer uses this marshaller to write the typed variables into the request body,
        // while valueMap gives the same values as a plain map.
        override fun marshaller() = InputFieldMarshaller { writer ->
            writer.writeCustom("customer_id", CustomType.ID, customer_id)
            writer.writeString("name", name)
            writer.writeString("email", email)
        }
    }

    override fun name() = OPERATION_NAME

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    companion object {

        // Sent as the operation identifier when a request is composed with autoPersistQueries set
        // to true.
        const val OPERATION_ID = "a67953d64f2b6b8e75fabc9f833ec062dc1044b877f7e5d702917d674aa26399"

        // The ${'$'} escapes put literal dollar signs into the raw string for the GraphQL variable
        // references, and minify removes the extra whitespace before the text is sent.
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("""
            mutation updateCustomer(${'$'}customer_id: ID!, ${'$'}name: String!, ${'$'}email: String!) {
              updateCustomerFront(customer_id: ${'$'}customer_id, name: ${'$'}name, email: ${'$'}email) {
                __typename
                status
                message
                message_ar
                responseCode
                data {
                  __typename
                  id
                  name
                  phone
                  email
                }
              }
            }
            """.trimIndent())

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "updateCustomer"
        }
    }

    data class Data(val updateCustomerFront: UpdateCustomerFront?): Operation.Data {

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "updateCustomerFront",
                    "updateCustomerFront",
                    mapOf<String, Any>("customer_id" to mapOf("kind" to "Variable", "variableName" to "customer_id"), "name" to mapOf("kind" to "Variable", "variableName" to "name"), "email" to mapOf("kind" to "Variable", "variableName" to "email")),
                    true,
                    null
                )
            )

            operator fun invoke(reader: ResponseReader) = Data(
                updateCustomerFront = reader.readObject(RESPONSE_FIELDS[0]) { UpdateCustomerFront(it) }
            )

            /**
             * Gives the same construction as invoke, but as a ResponseFieldMapper for APIs that
             * expect one.
             */
            fun Mapper() = ResponseFieldMapper { Data(it) }
        }

        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], updateCustomerFront?.marshaller())
        }
    }

    data class UpdateCustomerFront(
        val __typename: String = "CustomerResponse",
        val status: Boolean,
        val message: String,
        val message_ar: String,
        val responseCode: Int?,
        val data: Data1?
    ) {
        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("status", "status", null, false, null),
                ResponseField.forString("message", "message", null, false, null),
                ResponseField.forString("message_ar", "message_ar", null, false, null),
                ResponseField.forInt("responseCode", "responseCode", null, true, null),
                ResponseField.forObject(
                    "data",
                    "data",
                    null,
                    true,
                    null
                )
            )

            /**
             * The !! calls throw NullPointerException if the server sends null for __typename,
             * status, message or message_ar, whereas responseCode and data are declared nullable
             * and pass null through.
             */
            operator fun invoke(reader: ResponseReader): UpdateCustomerFront = UpdateCustomerFront(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                status = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                message = reader.readString(RESPONSE_FIELDS[2])!!,
                message_ar = reader.readString(RESPONSE_FIELDS[3])!!,
                responseCode = reader.readInt(RESPONSE_FIELDS[4]),
                data = reader.readObject(RESPONSE_FIELDS[5]) { Data1(it) }
            )

            fun Mapper() = ResponseFieldMapper { UpdateCustomerFront(it) }
        }

        /**
         * Writes the fields back in the same order as RESPONSE_FIELDS, the inverse of invoke.
         */
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], status)
            writer.writeString(RESPONSE_FIELDS[2], message)
            writer.writeString(RESPONSE_FIELDS[3], message_ar)
            writer.writeInt(RESPONSE_FIELDS[4], responseCode)
            writer.writeObject(RESPONSE_FIELDS[5], data?.marshaller())
        }
    }

    data class Data1(
        val __typename: String = "Customer",
        val id: String,
        val name: String,
        val phone: String,
        val email: String?
    ) {
        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("phone", "phone", null, false, null),
                ResponseField.forString("email", "email", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Data1 = Data1(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                name = reader.readString(RESPONSE_FIELDS[2])!!,
                phone = reader.readString(RESPONSE_FIELDS[3])!!,
                email = reader.readString(RESPONSE_FIELDS[4])
            )

            fun Mapper() = ResponseFieldMapper { Data1(it) }
        }

        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The same cast as in invoke lets the ID adapter serialize id in the output.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], name)
            writer.writeString(RESPONSE_FIELDS[3], phone)
            writer.writeString(RESPONSE_FIELDS[4], email)
        }
    }

}
