/*
 * Sends a GraphQL mutation that changes a customer's phone number, using a customer id, the new
 * phone and a password, and turns the server's reply into typed Kotlin objects. The variables
 * object supplies both a plain value map and a marshaller that writes the three inputs, with
 * customerId written as the ID custom scalar. composeRequestBody passes the operation and its
 * minified query text to Apollo's request body composer. parse runs a reply through
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data and, inside it,
 * UpdateCustomerPhone. Both types can also be written back out through their marshallers, field by
 * field in the order of their RESPONSE_FIELDS arrays.
 */
package com.dalderel.bluebuscustomer.edit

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
import com.dalderel.bluebuscustomer.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UpdatePhoneNumberMutation(val customerId: String, val phone: String, val password: String): Mutation<UpdatePhoneNumberMutation.Data, UpdatePhoneNumberMutation.Data, Operation.Variables> {
    /**
     * Java serialization of this data class skips this field; the object reads customerId, phone
     * and password from the enclosing instance each time one of its methods is called.
     */
    @Transient
    private val variables =  object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            // LinkedHashMap keeps insertion order, so the map lists customerId, phone and password
            // in that order.
            val result = LinkedHashMap<String, Any?>()
            result.put("customerId", customerId)
            result.put("phone", phone)
            result.put("password", password)
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    // customerId is written through the ID custom type, so its encoding depends on
                    // the scalar type adapters in use; phone and password are written as plain
                    // strings.
                    writer.writeCustom("customerId", CustomType.ID,  customerId)
                    writer.writeString("phone", phone)
                    writer.writeString("password", password)
                }
            }
        }
    }
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                return Data.invoke(responseReader)
            }
        }
    }

    /**
     * Every parse overload ends here: the ByteString forms wrap the bytes in an okio Buffer, and
     * the forms without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Fixes the flags so the full query text is sent and automatic persisted queries are off.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Passes the caller's flags straight to the composer, unlike the one-argument form, which
     * fixes them to false and true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun operationId(): String = OPERATION_ID

    /**
     * Returns the data unchanged, because the operation's data type and its wrapped type are the
     * same class.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * updateCustomerPhone is nullable because its response field is declared nullable by the true
     * argument to forObject.
     */
    data class Data(val updateCustomerPhone: UpdateCustomerPhone?): Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // If updateCustomerPhone is null, the marshaller passed is null and the field
                    // is written as null.
                    writer.writeObject(RESPONSE_FIELDS[0], updateCustomerPhone?.marshaller())
                }
            }
        }

        companion object {
            /**
             * Binds the GraphQL argument customer_id to the variable customerId, so the argument
             * name and the variable name differ here; phone and password bind to variables with
             * the same names.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forObject("updateCustomerPhone", "updateCustomerPhone", mapOf<String, Any?>("customer_id" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "customerId"), "phone" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "phone"), "password" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "password")), true, null)
            )
            /**
             * The lambda gets a reader for the nested updateCustomerPhone object and builds it
             * from that object's own fields.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    updateCustomerPhone = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                        UpdateCustomerPhone(
                            reader
                        )
                    }
                )
            }

            /**
             * Does the same mapping as invoke, wrapped as a ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return object : ResponseFieldMapper<Data> {
                    override fun map(responseReader: ResponseReader): Data {
                        return Data.invoke(responseReader)
                    }
                }
            }
        }
    }

    /**
     * All four fields are declared non-null in RESPONSE_FIELDS, and __typename defaults to
     * "CustomerResponse" when the object is built in code.
     */
    data class UpdateCustomerPhone(val __typename: String = "CustomerResponse", val status: Boolean, val message: String, val message_ar: String) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // The indexes 0 to 3 must match the order of RESPONSE_FIELDS below, because
                    // each write takes its field definition by position.
                    writer.writeString(RESPONSE_FIELDS[0], __typename)

                    writer.writeBoolean(RESPONSE_FIELDS[1], status)

                    writer.writeString(RESPONSE_FIELDS[2], message)

                    writer.writeString(RESPONSE_FIELDS[3], message_ar)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("status", "status", null, false, null),
                ResponseField.forString("message", "message", null, false, null),
                ResponseField.forString("message_ar", "message_ar", null, false, null)
            )
            /**
             * Each read is forced with !!, so if any of the four fields is missing or null in the
             * reply, parsing throws a NullPointerException.
             */
            operator fun invoke(reader: ResponseReader): UpdateCustomerPhone {
                return UpdateCustomerPhone(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!, status = reader.readBoolean(
                    RESPONSE_FIELDS[1])!!, message = reader.readString(
                    RESPONSE_FIELDS[2])!!, message_ar = reader.readString(RESPONSE_FIELDS[3])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<UpdateCustomerPhone> {
                return object : ResponseFieldMapper<UpdateCustomerPhone> {
                    override fun map(responseReader: ResponseReader): UpdateCustomerPhone {
                        return UpdateCustomerPhone.invoke(responseReader)
                    }
                }
            }
        }
    }


    companion object {
        const val OPERATION_ID: String = "8de312e00c8e3677880dc16c244370310b6e8ddf5a8d3de8224db959147c8f08"

        /**
         * The query is minified once, when the companion is initialized. The \$ escapes stop
         * Kotlin from treating $customerId and the other variables as string templates.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation updatePhoneNumber(\$customerId:ID!, \$phone:String!, \$password:String!) {\n" +
                "  updateCustomerPhone(customer_id: \$customerId, phone: \$phone, password: \$password) {\n" +
                "    __typename\n" +
                "    status\n" +
                "    message\n" +
                "    message_ar\n" +
                "  }\n" +
                "}")

        /**
         * The name returned here matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "updatePhoneNumber"
        }
    }
}
