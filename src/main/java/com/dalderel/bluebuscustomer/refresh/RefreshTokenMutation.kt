/*
 * Describes a GraphQL mutation, refreshToken, that takes no variables and selects one refreshToken
 * object. Requests are built by composeRequestBody from the minified QUERY_DOCUMENT. Responses go
 * through parse into SimpleOperationResponseParser, which uses responseFieldMapper to build Data,
 * and Data builds RefreshToken from a nested reader. Each type's RESPONSE_FIELDS positions are
 * shared by its reader and its marshaller.
 */
package com.dalderel.bluebuscustomer.refresh

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Data is both the raw and the wrapped result type, so wrapData returns its argument unchanged.
 */
class RefreshTokenMutation : Mutation<RefreshTokenMutation.Data, RefreshTokenMutation.Data, Operation.Variables> {
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * Every other parse overload ends here, with the default adapters when none are given.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The ByteString is written into a new okio Buffer so the BufferedSource overload can read it.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Both short forms send the full query text and turn automatic persisted queries off. Only the
     * three-argument form can change either flag.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    data class Data(
        val refreshToken: RefreshToken?
    ) : Operation.Data {
        // Writes null under refreshToken when the property is null, which the nullable field
        // declaration permits.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], refreshToken?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("refreshToken", "refreshToken", null, true, null)
            )

            /**
             * Hands the nested reader for the refreshToken object to RefreshToken's invoke
             * operator.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                refreshToken = reader.readObject<RefreshToken>(RESPONSE_FIELDS[0]) { reader ->
                    RefreshToken(reader)
                }
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader: ResponseReader ->
                Data(reader)
            }
        }
    }

    /**
     * __typename defaults to loginResponse only for hand-built instances. Parsed instances take
     * the value from the response.
     */
    data class RefreshToken(
        val __typename: String = "loginResponse",
        val status: Boolean,
        val responseCode: Int?,
        val message: String,
        val token: String?,
        val code: Int?
    ) {
        /**
         * Indices 0 to 5 must match RESPONSE_FIELDS. A wrong index would write the value under
         * another field's key.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], status)
            writer.writeInt(RESPONSE_FIELDS[2], responseCode)
            writer.writeString(RESPONSE_FIELDS[3], message)
            writer.writeString(RESPONSE_FIELDS[4], token)
            writer.writeInt(RESPONSE_FIELDS[5], code)
        }

        companion object {
            /**
             * The fourth argument marks nullability: __typename, status and message are required,
             * and the other three are optional, mirroring the property types.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("status", "status", null, false, null),
                ResponseField.forInt("responseCode", "responseCode", null, true, null),
                ResponseField.forString("message", "message", null, false, null),
                ResponseField.forString("token", "token", null, true, null),
                ResponseField.forInt("code", "code", null, true, null)
            )

            /**
             * Required fields are unwrapped with !!. A response that omits or nulls __typename,
             * status or message throws a NullPointerException here instead of yielding a partial
             * object.
             */
            operator fun invoke(reader: ResponseReader): RefreshToken = RefreshToken(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                status = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                responseCode = reader.readInt(RESPONSE_FIELDS[2]),
                message = reader.readString(RESPONSE_FIELDS[3])!!,
                token = reader.readString(RESPONSE_FIELDS[4]),
                code = reader.readInt(RESPONSE_FIELDS[5])
            )

            fun Mapper(): ResponseFieldMapper<RefreshToken> = ResponseFieldMapper { reader: ResponseReader ->
                RefreshToken(reader)
            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "92e03844d11a26e5430b6efe6f85f02586aaf55eacc04e944aed98cf7a5c60c2"

        /**
         * The literal is trimmed at the | margin and minified once, when the companion
         * initialises. Its selection must keep the six fields RefreshToken reads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
              |mutation refreshToken {
              |  refreshToken {
              |    __typename
              |    status
              |    responseCode
              |    message
              |    token
              |    code
              |  }
              |}
            """.trimMargin()
        )

        /**
         * name() must match the mutation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "refreshToken"
        }
    }
}
