/*
 * Sends the validateCustomer GraphQL mutation through the Apollo Android runtime with a phone
 * string and an integer code, and maps the JSON reply into typed Kotlin objects. The outer class
 * supplies the minified document, the operation id and name, and the variables, from which
 * composeRequestBody builds the request body. On reply, parse hands a ResponseReader to
 * Data.invoke, which reads validateCustomer through ValidateCustomer.invoke, which in turn reads
 * its nested data object through Data1.invoke. Each marshaller walks the same RESPONSE_FIELDS
 * array as its reader, in the same index order, to write an object back out.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ValidateCustomerMutation(
    val phone: String,
    val code: Int
) : Mutation<ValidateCustomerMutation.Data, ValidateCustomerMutation.Data, Operation.Variables> {
    companion object {
        /**
         * Returned by operationId, so OperationRequestBodyComposer can send it with the request;
         * it is kept here as a fixed value beside QUERY_DOCUMENT and is not derived from it at
         * runtime.
         */
        const val OPERATION_ID: String = "958c6e5d74f3eb093a9c91b0a58e57d685c3f6773cba58ed2c80a44f1b7b75bf"

        /**
         * The selection must name every field that the nested RESPONSE_FIELDS arrays read, because
         * each reader looks fields up by response name; __typename is selected at both object
         * levels to fill the typename properties.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
        mutation validateCustomer(${'$'}phone: String!, ${'$'}code: Int!) {
          validateCustomer(phone:${'$'}phone, code:${'$'}code) {
            __typename
            data {
              __typename
              name
              id
              phone
              email
            }
            status
            message
            token
            responseCode
          }
        }
        """.trimIndent()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "validateCustomer"
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Keys must match the $phone and $code names declared in the document; LinkedHashMap keeps
        // phone before code.
        override fun valueMap(): Map<String, Any> = LinkedHashMap<String, Any>().apply {
            put("phone", phone)
            put("code", code)
        }

        // Writes the same two values as JSON input variables when the request body is composed.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            it.writeString("phone", phone)
            it.writeInt("code", code)
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        ResponseFieldMapper { Data.invoke(it) }

    /**
     * Reads the whole JSON reply and builds Data through this operation's responseFieldMapper; the
     * other three parse overloads all end here, wrapping a ByteString in a Buffer and using
     * ScalarTypeAdapters.DEFAULT when no adapters are given.
     */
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

    /**
     * Both short overloads pass autoPersistQueries false and withQueryDocument true, so the body
     * carries the full document text; only the three-argument overload lets the caller choose.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this,false,true,scalarTypeAdapters)
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this,false,true,ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this,autoPersistQueries,withQueryDocument,scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    /**
     * Data serves as both the raw and the wrapped type, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(
        val validateCustomer: ValidateCustomer?
    ) : Operation.Data {
        companion object {
            /**
             * The field is nullable, and its arguments point by name at the phone and code
             * variables rather than holding literal values.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("validateCustomer", "validateCustomer", mapOf<String, Any>(
                "phone" to mapOf(
                    "kind" to "Variable", 
                    "variableName" to "phone"
                ), 
                "code" to mapOf(
                    "kind" to "Variable", 
                    "variableName" to "code"
                )
            ), true, null))

            operator fun invoke(reader: ResponseReader): Data {

                return reader.run {
                    // readObject gives null when the reply has validateCustomer as null, and Data
                    // then holds null.
                    val validateCustomer = readObject<ValidateCustomer>(RESPONSE_FIELDS[0]) { ValidateCustomer(it) }
                    Data(validateCustomer)
                }
            }

            fun Mapper(): ResponseFieldMapper<Data> =
                ResponseFieldMapper { Data.invoke(it) }
        }

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                // The safe call makes a null validateCustomer write a JSON null instead of a
                // nested object.
                it.writeObject(RESPONSE_FIELDS[0], validateCustomer?.marshaller())
            }
        }
    }

    /**
     * The default typename only applies when an instance is built directly; invoke always passes
     * the value read from the reply.
     */
    data class ValidateCustomer(
        val __typename: String = "loginResponse",
        val data: Data1?,
        val status: Boolean,
        val message: String,
        val token: String?,
        val responseCode: Int?
    ) {
        companion object {
            /**
             * Index order is what invoke and marshaller rely on: 0 typename, 1 data, 2 status, 3
             * message, 4 token, 5 responseCode; the nullable flags match the Kotlin types, so only
             * data, token and responseCode may be null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("data", "data", null, true, null), ResponseField.forBoolean("status", "status", null, false, null), ResponseField.forString("message", "message", null, false, null), ResponseField.forString("token", "token", null, true, null), ResponseField.forInt("responseCode", "responseCode", null, true, null))

            operator fun invoke(reader: ResponseReader): ValidateCustomer {

                return reader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])
                    val data = readObject<Data1>(RESPONSE_FIELDS[1]) { Data1(it) }
                    val status = readBoolean(RESPONSE_FIELDS[2])
                    val message = readString(RESPONSE_FIELDS[3])
                    val token = readString(RESPONSE_FIELDS[4])
                    val responseCode = readInt(RESPONSE_FIELDS[5])
                    // The non-null assertions throw NullPointerException if the reply has null for
                    // typename, status or message.
                    ValidateCustomer(__typename!!, data, status!!, message!!, token, responseCode)
                }
            }

            fun Mapper(): ResponseFieldMapper<ValidateCustomer> =
                ResponseFieldMapper { ValidateCustomer.invoke(it) }
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                // A null data object is written as JSON null.
                it.writeObject(RESPONSE_FIELDS[1], data?.marshaller())
                it.writeBoolean(RESPONSE_FIELDS[2], status)
                it.writeString(RESPONSE_FIELDS[3], message)
                it.writeString(RESPONSE_FIELDS[4], token)
                it.writeInt(RESPONSE_FIELDS[5], responseCode)
            }
        }
    }

    data class Data1(
        val __typename: String = "Customer",
        val name: String,
        val id: String,
        val phone: String,
        val email: String?
    ) {
        companion object {
            /**
             * Indices are 0 typename, 1 name, 2 id, 3 phone, 4 email; id is declared as the ID
             * custom scalar, so it goes through the scalar adapters rather than being read as a
             * plain string.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("name", "name", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("phone", "phone", null, false, null), ResponseField.forString("email", "email", null, true, null))

            operator fun invoke(reader: ResponseReader): Data1 {

                return reader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])
                    val name = readString(RESPONSE_FIELDS[1])
                    // The cast is needed because readCustomType takes a CustomTypeField, which
                    // forCustomType built at index 2.
                    val id = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
                    val phone = readString(RESPONSE_FIELDS[3])
                    val email = readString(RESPONSE_FIELDS[4])
                    // name, id and phone must be present or the assertions throw; email may be
                    // null.
                    Data1(__typename!!, name!!, id!!, phone!!, email)
                }
            }

            fun Mapper(): ResponseFieldMapper<Data1> =
                ResponseFieldMapper { Data1.invoke(it) }
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeString(RESPONSE_FIELDS[1], name)
                // The same cast lets writeCustom encode id through the ID scalar adapter.
                it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, id)
                it.writeString(RESPONSE_FIELDS[3], phone)
                it.writeString(RESPONSE_FIELDS[4], email)
            }
        }
    }
}
