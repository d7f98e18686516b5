/*
 * Sends the GraphQL mutation that asks the server to resend a code for a phone number, and turns
 * the server's JSON reply into Kotlin objects through the Apollo client runtime. The outer class
 * supplies the query text, the operation name and id, and the single phone variable. When the
 * request body is composed, the variables marshaller writes that phone value. On the reply, every
 * parse overload ends in SimpleOperationResponseParser, which calls responseFieldMapper to build
 * Data. Data then reads the nested ResendCode object field by field.
 */
package com.dalderel.bluebuscustomer.validate_customer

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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The phone value is the only input, and it feeds both valueMap and the marshaller, so both always
 * carry the same value.
 */
data class ResendCodeMutation(
    val phone: String
) : Mutation<ResendCodeMutation.Data, ResendCodeMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map with the single key "phone" each time it is called.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["phone"] = phone
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("phone", phone)
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The parser uses this mapper to build Data from the root of the reply.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
            ResponseFieldMapper.invoke { responseReader: ResponseReader -> Data.invoke(responseReader) }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
            Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer so the BufferedSource overload does the actual parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Sends the full query text with persisted queries turned off, so the server does not need to
     * know OPERATION_ID ahead of time.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = scalarTypeAdapters
            )

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Passes both flags through unchanged, for callers that send only the id or use automatic
     * persisted queries.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = autoPersistQueries,
                withQueryDocument = withQueryDocument,
                scalarTypeAdapters = scalarTypeAdapters
            )

    /**
     * The operation's result type and its data type are the same Data class, so no wrapping is
     * needed.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * resendCode is nullable because its field is declared nullable, the fourth argument true in
     * RESPONSE_FIELDS.
     */
    data class Data(
        val resendCode: ResendCode?
    ) : Operation.Data {
        /**
         * Writes null for the object when resendCode is absent, otherwise delegates to
         * ResendCode's marshaller.
         */
        override fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke { writer ->
                    writer.writeObject(RESPONSE_FIELDS[0], resendCode?.marshaller())
                }

        companion object {
            /**
             * The argument map binds the field's phone argument to the operation variable named
             * "phone", matching $phone in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject("resendCode", "resendCode", mapOf<String, Any>(
                            "phone" to mapOf<String, Any>(
                                    "kind" to "Variable",
                                    "variableName" to "phone"
                            )
                    ), true, null)
                )

            /**
             * readObject gives the lambda a reader scoped to the nested object, which
             * ResendCode.invoke consumes.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                val resendCode = readObject<ResendCode>(RESPONSE_FIELDS[0]) { reader ->
                    ResendCode.invoke(reader)
                }
                Data(
                     resendCode = resendCode
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
                Data.invoke(responseReader)
            }
        }
    }

    /**
     * __typename defaults to "CustomerResponse" for objects built in code; objects read from a
     * reply take it from the server.
     */
    data class ResendCode(
        val __typename: String = "CustomerResponse",
        val status: Boolean,
        val message: String
    ) {
        /**
         * Index order here must match RESPONSE_FIELDS: typename, then status, then message.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], status)
            writer.writeString(RESPONSE_FIELDS[2], message)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("status", "status", null, false, null),
                    ResponseField.forString("message", "message", null, false, null)
                )

            operator fun invoke(reader: ResponseReader): ResendCode = reader.run {
                // Each field is declared non-null, so a missing or null value in the reply throws
                // NullPointerException here, and Data is not built.
                val __typename = readString(RESPONSE_FIELDS[0])!!
                val status = readBoolean(RESPONSE_FIELDS[1])!!
                val message = readString(RESPONSE_FIELDS[2])!!
                ResendCode(
                     __typename = __typename,
                     status = status,
                     message = message
                )
            }

            fun Mapper(): ResponseFieldMapper<ResendCode> = ResponseFieldMapper.invoke { responseReader ->
                ResendCode.invoke(responseReader)
            }
        }
    }

    companion object {
        /**
         * The selection set must list the same three fields that ResendCode reads; the minifier
         * strips whitespace once, when the class loads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation resendCode(\$phone:String!) {\n" +
                "  resendCode(phone: \$phone) {\n" +
                "    __typename\n" +
                "    status\n" +
                "    message\n" +
                "  }\n" +
                "}"
        )

        /**
         * Must equal the operation name "resendCode" used in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "resendCode"
        }

        const val OPERATION_ID: String =
                "4240cea4a0ca00c5e61941538c1ded58ea356185447c4ca0fa3a03e486b20a1c"
    }
}
