/*
 * Represents one GraphQL mutation that submits four contact-form strings and reads back a status
 * with two message texts. The four constructor values become the operation's variables, which the
 * request composers write into the request body together with the minified query document. On the
 * way back, parse hands the JSON to the library parser, which walks the result through Data.Mapper
 * and then ContactUs's reader to build the typed result. The marshallers run the opposite way,
 * writing a built result back out field by field in the same order as each RESPONSE_FIELDS array.
 */
package com.dalderel.bluebuscustomer.contactUs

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

/**
 * Being a data class, two instances with the same four strings are equal; the variables property
 * is declared in the body, so it takes no part in equals or hashCode.
 */
data class SendMessageMutation(
    val name: String, val phone: String, val reason: String, val details: String
) : Mutation<SendMessageMutation.Data, SendMessageMutation.Data, Operation.Variables> {

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data and the wrapped type are the same class here, so the parsed result is returned as is,
     * null included.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return Data.Mapper()
    }

    /**
     * The other three parse overloads all end up here, and DEFAULT adapters are used when none are
     * given.
     */
    override fun parse(
        source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * The bytes are copied into a fresh okio Buffer so that they can be read as a BufferedSource.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Always includes the full query text and never asks for a persisted query, whatever adapters
     * are passed.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )
    }

    /**
     * The only overload that lets the caller choose persisted-query mode or leave out the query
     * text.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    data class Data(val contactUs: ContactUs?) : Operation.Data {

        /**
         * A null contactUs is written as a null object, because contactUs?.marshaller() yields
         * null.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], contactUs?.marshaller())
            }
        }

        companion object {
            /**
             * The true argument marks contactUs as optional, which is why Data holds it as
             * nullable; each argument is bound to the mutation variable of the same name.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "contactUs", "contactUs", mapOf(
                        "name" to mapOf(
                            "kind" to "Variable", "variableName" to "name"
                        ), "phone" to mapOf(
                            "kind" to "Variable", "variableName" to "phone"
                        ), "reason" to mapOf(
                            "kind" to "Variable", "variableName" to "reason"
                        ), "details" to mapOf(
                            "kind" to "Variable", "variableName" to "details"
                        )
                    ), true, null
                )
            )

            /**
             * readObject runs the lambda on a nested reader for the contactUs object and gives
             * null when the field is null.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    contactUs = reader.readObject<ContactUs>(RESPONSE_FIELDS[0]) { reader ->
                        ContactUs(reader)
                    })
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
                invoke(reader)
            }
        }
    }

    /**
     * Field order here matches RESPONSE_FIELDS below, and both the marshaller and the reader index
     * that array by position.
     */
    data class ContactUs(
        val __typename: String = "CustomeMessage",
        val status: Boolean,
        val message: String,
        val message_ar: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], status)
                writer.writeString(RESPONSE_FIELDS[2], message)
                writer.writeString(RESPONSE_FIELDS[3], message_ar)
            }
        }

        companion object {
            /**
             * Every field is flagged non-optional, matching the non-null properties of ContactUs.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("status", "status", null, false, null),
                    ResponseField.forString("message", "message", null, false, null),
                    ResponseField.forString("message_ar", "message_ar", null, false, null))

            /**
             * Each read is followed by !!, so a response that omits or nulls any of these four
             * fields makes construction throw a NullPointerException.
             */
            operator fun invoke(reader: ResponseReader): ContactUs {
                return ContactUs(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    status = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                    message = reader.readString(RESPONSE_FIELDS[2])!!,
                    message_ar = reader.readString(RESPONSE_FIELDS[3])!!)
            }

            fun Mapper(): ResponseFieldMapper<ContactUs> = ResponseFieldMapper { reader ->
                invoke(reader)
            }
        }
    }

    /**
     * Kept out of Java serialization; the anonymous object reads the outer name, phone, reason and
     * details each time it is used.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // A new map is built on every call, so a caller changing it does not affect later calls.
        override fun valueMap(): MutableMap<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["name"] = name
            result["phone"] = phone
            result["reason"] = reason
            result["details"] = details
            return result
        }

        // The keys written here must match the variable names in QUERY_DOCUMENT and in the
        // argument maps of Data.RESPONSE_FIELDS, or the server will not bind them.
        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    writer.writeString("name", name)
                    writer.writeString("phone", phone)
                    writer.writeString("reason", reason)
                    writer.writeString("details", details)
                }
            }
        }
    }

    companion object {
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "sendMessage"
            }
        }

        /**
         * Returned by operationId(); a request carries only this id and no query text when the
         * three-argument composeRequestBody is given autoPersistQueries=true and
         * withQueryDocument=false.
         */
        const val OPERATION_ID: String = "73d7107209e0f94c27c245e396c98b940e37ffdc3eca9f3d8651b00eae9429c1"

        /**
         * ${'$'} inserts a literal dollar sign for the GraphQL variables, trimMargin strips the
         * leading bars, and the minifier shrinks the whitespace before the text is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
        |mutation sendMessage(${'$'}name:String!, ${'$'}phone:String!, ${'$'}reason:String!, ${'$'}details:String!) {
        |  contactUs(name: ${'$'}name, phone: ${'$'}phone, reason: ${'$'}reason, details: ${'$'}details) {
        |    __typename
        |    status
        |    message
        |    message_ar
        |  }
        |}
        """.trimMargin()
        )
    }
}
