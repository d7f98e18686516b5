/*
 * Sends a forgot-password request for a phone number as an Apollo GraphQL mutation and turns the
 * server's JSON reply into typed Kotlin objects. The phone value feeds the variables object, which
 * the request body composer serializes together with the minified query document or the operation
 * id. Every parse overload ends in SimpleOperationResponseParser, which calls responseFieldMapper
 * to build Data, which in turn reads the nested ForgetPassword object field by field. The
 * marshallers walk the same field tables in reverse, and reads, writes and tables are tied
 * together only by array index.
 */
package com.dalderel.bluebuscustomer.password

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

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ForgotPasswordMutation (
    val phone: String
) : Mutation<ForgotPasswordMutation.Data,ForgotPasswordMutation.Data, Operation.Variables> {

    /**
     * Its fields mirror the selection set in QUERY_DOCUMENT. The __typename default is used only
     * when the class is built directly, because invoke always passes the value it reads.
     */
    data class ForgetPassword(
        val __typename: String = "CustomerResponse",
        val status: Boolean,
        val message: String,
        val message_ar: String,
        val responseCode: Int?
    ){
        companion object{
            /**
             * invoke and marshaller reach these entries by position. Only responseCode is marked
             * optional (the fourth argument is true), which matches its nullable type.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename","__typename",null, false, null),
                ResponseField.forBoolean("status", "status", null, false, null),
                ResponseField.forString("message", "message", null, false, null),
                ResponseField.forString("message_ar", "message_ar", null, false, null),
                ResponseField.forInt("responseCode", "responseCode", null, true, null)
            )
            /**
             * Reads the fields in table order. The !! on the first four throws a
             * NullPointerException if the reply nulls or omits any of them, while an absent
             * responseCode simply becomes null.
             */
            operator fun invoke(reader: ResponseReader): ForgetPassword= ForgetPassword(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readBoolean(RESPONSE_FIELDS[1])!!,
                reader.readString(RESPONSE_FIELDS[2])!!,
                reader.readString(RESPONSE_FIELDS[3])!!,
                reader.readInt(RESPONSE_FIELDS[4])
            )

            fun Mapper(): ResponseFieldMapper<ForgetPassword> {
                return ResponseFieldMapper { reader -> invoke(reader)  }
            }
        }
        /**
         * Writes the same five fields in the same order the reader consumes them, so a written
         * object reads back into an equal ForgetPassword.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], status)
                writer.writeString(RESPONSE_FIELDS[2], message)
                writer.writeString(RESPONSE_FIELDS[3], message_ar)
                writer.writeInt(RESPONSE_FIELDS[4], responseCode)
            }
        }

    }
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables  = variables

    @Transient
    private val variables= object : Operation.Variables(){
        // valueMap and marshaller both expose the single variable under the name phone, matching
        // the $phone variable declared in QUERY_DOCUMENT.
        override fun valueMap(): MutableMap<String, Any> = mutableMapOf<String,Any>().apply {
            put("phone",phone)
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("phone",phone)
        }

    }

    override fun name(): OperationName {
            return OPERATION_NAME
    }

    override fun operationId(): String = OPERATION_ID

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper<Data> {reader-> Data.invoke(reader)  }
    }

    /**
     * Data is already the operation's result type, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Copies the bytes into an okio Buffer so that the BufferedSource overload does the actual
     * parsing.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Builds the default body: no automatic persisted query, and the full query document is
        // included.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        // Passes the caller's two flags straight through, in the same order the composer takes
        // them.
        return OperationRequestBodyComposer.compose(
            this@ForgotPasswordMutation,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
        )
    }

    data class Data (val forgetPassword: ForgetPassword?): Operation.Data{
        companion object{
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("forgetPassword","forgetPassword", mutableMapOf<String,Any>().apply {
                    put("phone", mutableMapOf<String, Any>().apply {
                        put("kind", "Variable")
                        put("variableName", "phone")
                    })
                }as Map<String, Any>?, true, null)
            )

            operator fun invoke(reader: ResponseReader): Data{
                // The field is declared optional, so a null forgetPassword in the reply produces
                // Data(null) instead of failing.
                return Data(reader.readObject<ForgetPassword>(RESPONSE_FIELDS[0]){
                    reader-> ForgetPassword.invoke(reader)
                })
            }

            fun Mapper(): ResponseFieldMapper<Data>{
                return ResponseFieldMapper { reader->  invoke(reader) }
            }
        }

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller{writer->
                writer.writeObject(RESPONSE_FIELDS[0],forgetPassword?.marshaller())
            }
        }

    }


    companion object{
        /**
         * Returned by operationId() and handed to the request composer along with the rest of the
         * operation.
         */
        const val OPERATION_ID = "7af305d4c16b07b281ba3400b6f1587bfb9d9e1b7019e073fc2e8c9687d89bfc"

        /**
         * Minified once when the companion object is initialized. The ${'$'} produces a literal
         * dollar sign, because a bare $phone would be treated as Kotlin string interpolation.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            """mutation forgotPassword(${'$'}phone:String!) {
            forgetPassword(phone: ${'$'}phone) {
            __typename
            status
            message
            message_ar
            responseCode
          }
        }
        """)

        /**
         * Returns the same name that the mutation declares inside QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName {
            override fun name(): String {
                return "forgotPassword"
            }
        }
    }

}
