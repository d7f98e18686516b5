/*
 * Runs the resetCustomerPassword GraphQL mutation through Apollo, sending a phone, a numeric code
 * and a new password, then maps the reply into nested immutable data classes. Outbound, the
 * variables object exposes the three constructor values both as a map and through a marshaller,
 * and composeRequestBody serializes them with the query document. Inbound, every parse overload
 * ends in SimpleOperationResponseParser, which calls responseFieldMapper, and that reads Data,
 * then ResetCustomerPassword, then Data1. Each class's marshaller writes the same RESPONSE_FIELDS
 * that its invoke reads, so both sides share one field order.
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
import com.dalderel.bluebuscustomer.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing cover only phone, code and password, so two mutations with the same three
 * values compare equal.
 */
data class ResetCustomerPasswordMutation(val phone: String, val code: Int, val password: String) : Mutation<ResetCustomerPasswordMutation.Data, ResetCustomerPasswordMutation.Data, Operation.Variables> {

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            return mutableMapOf<String, Any?>().apply {
                put("phone", this@ResetCustomerPasswordMutation.phone)
                put("code", this@ResetCustomerPasswordMutation.code)
                put("password", this@ResetCustomerPasswordMutation.password)
            }
        }

        // Writes code with writeInt, which matches the Int! type that the document declares for
        // $code, while both strings use writeString.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                it.writeString("phone", this@ResetCustomerPasswordMutation.phone)
                it.writeInt("code", this@ResetCustomerPasswordMutation.code)
                it.writeString("password", this@ResetCustomerPasswordMutation.password)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // The parser uses this mapper for the top-level object, so the whole tree is read through
        // Data.invoke.
        return ResponseFieldMapper { Data.invoke(it) }
    }

    /**
     * Each other parse overload funnels into this one. ByteString input is wrapped in an okio
     * Buffer, and overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Passes false for autoPersistQueries and true for withQueryDocument, so this default request
     * carries the full document text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this@ResetCustomerPasswordMutation, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this@ResetCustomerPasswordMutation, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Data is both the response type and the wrapped type, so the data is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * resetCustomerPassword is null whenever the server returns no object, since its field is
     * declared nullable.
     */
    data class Data(val resetCustomerPassword: ResetCustomerPassword?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeObject(RESPONSE_FIELDS[0], resetCustomerPassword?.marshaller())
            }
        }

        companion object {
            /**
             * Each argument map points at a variable by name, so the field is tied to the
             * operation's $phone, $code and $password rather than to fixed values.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject("resetCustomerPassword", "resetCustomerPassword", mapOf<String, Any?>(
                            "phone" to mapOf(
                                    "kind" to "Variable",
                                    "variableName" to "phone"),
                            "code" to mapOf(
                                    "kind" to "Variable",
                                    "variableName" to "code"),
                            "password" to mapOf(
                                    "kind" to "Variable",
                                    "variableName" to "password")), true, null)
            )

            /**
             * readObject opens a nested reader, reader2, and builds the inner object with
             * ResetCustomerPassword.invoke.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(reader.readObject<ResetCustomerPassword>(RESPONSE_FIELDS[0]) { reader2 ->
                    ResetCustomerPassword.invoke(reader2)
                })
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader2 ->
                    Data.invoke(reader2)
                }
            }
        }
    }

    /**
     * The "loginResponse" default on __typename applies only when the class is built by hand.
     * invoke always passes the value read from the server.
     */
    data class ResetCustomerPassword(val __typename: String = "loginResponse", val status: Boolean, val responseCode: Int?, val message: String,
                                val token: String?, val data: Data1?) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeBoolean(RESPONSE_FIELDS[1], status)
                // responseCode may be null, and writeInt accepts it because field 2 is declared
                // nullable.
                it.writeInt(RESPONSE_FIELDS[2], responseCode)
                it.writeString(RESPONSE_FIELDS[3], message)
                it.writeString(RESPONSE_FIELDS[4], token)
                it.writeObject(RESPONSE_FIELDS[5], data?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("status", "status", null, false, null),
                    ResponseField.forInt("responseCode", "responseCode", null, true, null),
                    ResponseField.forString("message", "message", null, false, null),
                    ResponseField.forString("token", "token", null, true, null),
                    ResponseField.forObject("data", "data", null, true, null)
            )

            /**
             * The !! reads on __typename, status and message throw NullPointerException if the
             * server sends null for them. responseCode, token and data stay nullable. The order of
             * the reads follows RESPONSE_FIELDS indices 0 to 5.
             */
            operator fun invoke(reader: ResponseReader): ResetCustomerPassword {
                return ResetCustomerPassword(__typename = reader.readString(RESPONSE_FIELDS[0])!!, status = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                        responseCode = reader.readInt(RESPONSE_FIELDS[2]), message = reader.readString(RESPONSE_FIELDS[3])!!,
                        token = reader.readString(RESPONSE_FIELDS[4]), data = reader.readObject<Data1>(RESPONSE_FIELDS[5]) { reader2 ->
                    Data1(reader2)
                })
            }

            fun Mapper(): ResponseFieldMapper<ResetCustomerPassword> {
                return ResponseFieldMapper { reader2 ->
                    invoke(reader2)
                }
            }
        }
    }

    /**
     * Nested customer record under data. Only email is optional, and the "Customer" typename
     * default is replaced when the object is read.
     */
    data class Data1(val __typename: String = "Customer", val id: String, val name: String, val phone: String, val email: String?) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                // forCustomType builds field 1 but it is stored in an array of ResponseField, so
                // the cast is needed before writeCustom accepts it with the CustomType.ID mapping.
                it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
                it.writeString(RESPONSE_FIELDS[2], name)
                it.writeString(RESPONSE_FIELDS[3], phone)
                it.writeString(RESPONSE_FIELDS[4], email)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("phone", "phone", null, false, null),
                    ResponseField.forString("email", "email", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Data1 {
                // id is read through the custom-type adapter as Any and then cast to String. The
                // adapter in use for CustomType.ID must therefore yield a String for this line to
                // succeed.
                return Data1(__typename = reader.readString(RESPONSE_FIELDS[0])!!, id = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!! as String,
                        name = reader.readString(RESPONSE_FIELDS[2])!!, phone = reader.readString(RESPONSE_FIELDS[3])!!,
                        email = reader.readString(RESPONSE_FIELDS[4]))
            }

            fun Mapper(): ResponseFieldMapper<Data1> {
                return ResponseFieldMapper { reader2 ->
                    invoke(reader2)
                }
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() and used when a request sends the identifier instead of, or as
         * well as, the document text.
         */
        const val OPERATION_ID = "a40660ed053eab7002143a6046885a471e74d22958f633efd4049143b3da1db7"
        /**
         * Minified once when the class loads. The backslash escapes stop Kotlin from treating
         * $phone and the other variables as string templates, and every selected field must line
         * up with a RESPONSE_FIELDS entry.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation resetCustomerPassword(\$phone:String!, \$code:Int!, \$password:String!) {\n" +
                "  resetCustomerPassword(phone: \$phone, code: \$code, password: \$password) {\n" +
                "    __typename\n" +
                "    status\n" +
                "    responseCode\n" +
                "    message\n" +
                "    token\n" +
                "    data {\n" +
                "      __typename\n" +
                "      id\n" +
                "      name\n" +
                "      phone\n" +
                "      email\n" +
                "    }\n" +
                "  }\n" +
                "}")

        /**
         * Matches the operation name declared in QUERY_DOCUMENT, and is returned by name().
         */
        val OPERATION_NAME = object : OperationName {
            override fun name(): String = "resetCustomerPassword"
        }
    }
}
