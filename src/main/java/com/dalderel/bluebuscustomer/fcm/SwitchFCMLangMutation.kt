/*
 * Sends a GraphQL mutation that switches the language tied to a customer's device token, then
 * reads back a status and two message strings. An instance holds customerId, lang and token, and
 * its variables object writes them into the request body that OperationRequestBodyComposer builds
 * around the minified query document. Responses go through SimpleOperationResponseParser, which
 * calls responseFieldMapper to build Data, and Data builds SwitchDeviceLang from the nested
 * object. Each RESPONSE_FIELDS array is read by position, so its order must match the marshaller
 * and reader that index it.
 */
package com.dalderel.bluebuscustomer.fcm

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
import com.dalderel.bluebuscustomer.type.CustomType
import com.dalderel.bluebuscustomer.type.Lang
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SwitchFCMLangMutation(
        val customerId: String,
        val lang: Lang,
        val token: String
) : Mutation<SwitchFCMLangMutation.Data, SwitchFCMLangMutation.Data, Operation.Variables> {
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
    }

    /**
     * Every other parse overload ends up here: the ByteString forms wrap their bytes in an okio
     * Buffer first, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source,
            this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
        = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Same as the three-argument form with automatic persisted queries off and the full query text
     * included.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
    )

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * Lets the caller choose whether to use persisted queries and whether to include the query
     * text, instead of the fixed false/true used by the shorter overloads.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
    )

    override fun operationId(): String = OPERATION_ID

    /**
     * Built once per instance and excluded from Java serialization; both methods read the
     * constructor properties, so the sent values always match this instance.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> = mapOf(
                "customerId" to customerId,
                "lang" to lang,
                "token" to token
        )

        // customerId goes through the ID custom scalar, so the supplied ScalarTypeAdapters decide
        // how it is encoded, while lang is sent as its rawValue string.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            writer ->
            writer.writeCustom("customerId", CustomType.ID, customerId)
            writer.writeString("lang", lang.rawValue)
            writer.writeString("token", token)
        }
    }

    /**
     * Data is both the operation's data and its wrapped result, so it is passed through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(
            val switchDeviceLang: SwitchDeviceLang?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeObject(RESPONSE_FIELDS[0], switchDeviceLang?.marshaller())
        }

        companion object {
            /**
             * Argument keys use the server's names (customer_id, token, lang), each mapped to an
             * operation variable declared in QUERY_DOCUMENT; the true flag marks switchDeviceLang
             * as nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject("switchDeviceLang", "switchDeviceLang",
                    mapOf<String, Any>("customer_id" to mapOf("kind" to "Variable", "variableName" to "customerId"),
                    "token" to mapOf("kind" to "Variable", "variableName" to "token"),
                    "lang" to mapOf("kind" to "Variable", "variableName" to "lang")), true, null))

            operator fun invoke(reader: ResponseReader): Data {
                // When the response holds null for switchDeviceLang, the lambda is not needed and
                // Data simply carries null, which the marshaller writes back as null.
                val switchDeviceLang = reader.readObject<SwitchDeviceLang>(RESPONSE_FIELDS[0]) { reader ->
                    SwitchDeviceLang(reader)
                }

                return Data(
                 switchDeviceLang = switchDeviceLang
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                invoke(it)
            }
        }
    }

    data class SwitchDeviceLang(
            val __typename: String = "CustomeMessage",
            val status: Boolean,
            val message: String,
            val message_ar: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Writes follow the same index order as RESPONSE_FIELDS, so reordering that array
            // would silently write values under the wrong field names.
            writer.writeBoolean(RESPONSE_FIELDS[1], status)
            writer.writeString(RESPONSE_FIELDS[2], message)
            writer.writeString(RESPONSE_FIELDS[3], message_ar)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forBoolean("status", "status",
                    null, false, null), ResponseField.forString("message", "message", null,
                    false, null), ResponseField.forString("message_ar", "message_ar", null,
                    false, null))

            /**
             * All four fields are declared non-null, so a response that omits any of them makes
             * the !! throw a NullPointerException instead of returning a partial object.
             */
            operator fun invoke(reader: ResponseReader): SwitchDeviceLang {
                return SwitchDeviceLang(
                 __typename = reader.readString(RESPONSE_FIELDS[0])!!, 
                 status = reader.readBoolean(RESPONSE_FIELDS[1])!!, 
                 message = reader.readString(RESPONSE_FIELDS[2])!!, 
                 message_ar = reader.readString(RESPONSE_FIELDS[3])!! 
                )
            }

            fun Mapper(): ResponseFieldMapper<SwitchDeviceLang> = ResponseFieldMapper {
                invoke(it)
            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "87d409d8d8bcdd77d777b76e3da9b86865883ef607f6c1e3add9772160e7fc00"

        /**
         * Minified once when the companion is initialised; ${'$'} puts a literal dollar sign into
         * the text, so Kotlin does not treat the GraphQL variables as string templates.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
                    mutation switchFCMLang(${'$'}customerId:ID!, ${'$'}lang:Lang!, ${'$'}token:String!) {
                      switchDeviceLang(customer_id: ${'$'}customerId, token: ${'$'}token, lang: ${'$'}lang) {
                        __typename
                        status
                        message
                        message_ar
                      }
                    }
                """.trimIndent()
        )

        /**
         * Returned by name() and matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "switchFCMLang"
        }
    }
}
