/*
 * Describes a single login mutation for an Apollo GraphQL client, which sends a phone number and
 * password and maps the reply into nested Kotlin objects. The outer class provides the variables,
 * the minified query text, the operation name and id, and the entry points for parsing responses
 * and building request bodies. Parsing flows from Data to LoginCustomer to Data1, and each class
 * reads its fields through its own RESPONSE_FIELDS array. Each marshaller writes the fields back
 * in that same array order. Each class's array, its invoke reader and its marshaller must stay
 * index-aligned with one another.
 */
package com.dalderel.bluebuscustomer.login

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
 * Because this is a data class, equality and hashCode come only from phone and password, so two
 * instances with the same credentials compare equal.
 */
@Suppress("NAME_SHADOWING")
data class LoginMutation(val phone: String, val password: String) : Mutation<LoginMutation.Data, LoginMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // For phone "555" and password "pw" this returns {"phone"="555", "password"="pw"}, a new
        // mutable map on every call.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["phone"] = phone
            result["password"] = password
            return result
        }

        // Writes both variables as GraphQL strings, matching the String! types declared in
        // QUERY_DOCUMENT.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke {
            writer -> 
            writer.writeString("phone", phone)
            writer.writeString("password", password)
            
        }
    }
    
    override fun queryDocument(): String = QUERY_DOCUMENT
    
    override fun variables(): Operation.Variables = variables
    
    override fun name(): OperationName = OPERATION_NAME
    
    /**
     * The mapper starts parsing at the root Data object, which then reads the nested objects in
     * turn.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
    
    /**
     * All parse overloads end here, and the library parser uses this operation's mapper and the
     * given scalar adapters.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    
    /**
     * Wraps the bytes in an okio Buffer so the BufferedSource overload can do the parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
    
    /**
     * Overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    
    /**
     * Passes false for autoPersistQueries and true for withQueryDocument, so the body carries the
     * full query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    
    /**
     * Returns the fixed identifier unchanged; the request composer can send it in place of the
     * query text when persisted queries are requested.
     */
    override fun operationId(): String = OPERATION_ID
    
    /**
     * Data is both the response type and the wrapped type, so the value passes through as is.
     */
    override fun wrapData(data: Data?): Data? = data
    
    /**
     * The customer record nested under loginCustomer.data; only email may be null.
     */
    data class Data1 (
        val `__typename`: String = "Customer",
        val id: String,
        val name: String,
        val phone: String,
        val email: String?
    )
     {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], `__typename`)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], name)
            writer.writeString(RESPONSE_FIELDS[3], phone)
            writer.writeString(RESPONSE_FIELDS[4], email)
        }
        
        
        companion object {
            
            /**
             * The order here must match both the constructor arguments in invoke and the writes in
             * marshaller, because all three use fixed indexes. Reordering only one of them would
             * mis-assign fields.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("phone", "phone", null, false, null),
                ResponseField.forString("email", "email", null, true, null)
            )
            /**
             * Each non-null field is forced with !!, so a null from the server for __typename, id,
             * name or phone throws a NullPointerException. The id is read as a String through the
             * custom-scalar path because its field was declared with CustomType.ID.
             */
            operator fun invoke(reader: ResponseReader): Data1 = Data1(
                reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        reader.readString(RESPONSE_FIELDS[2])!!,
        reader.readString(RESPONSE_FIELDS[3])!!,
        reader.readString(RESPONSE_FIELDS[4])
            )
            fun Mapper(): ResponseFieldMapper<Data1> = ResponseFieldMapper.invoke { reader: ResponseReader ->
                 Data1(reader)
            }
            
        }
    }
    
    /**
     * The login result. Status and message are required, while token, code, responseCode and the
     * customer data may all be absent.
     */
    data class LoginCustomer (
        val `__typename`: String = "loginResponse",
        val status: Boolean,
        val message: String,
        val token: String?,
        val code: Int?,
        val responseCode: Int?,
        val data: Data1?
    )
     {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], `__typename`)
            writer.writeBoolean(RESPONSE_FIELDS[1], status)
            writer.writeString(RESPONSE_FIELDS[2], message)
            writer.writeString(RESPONSE_FIELDS[3], token)
            writer.writeInt(RESPONSE_FIELDS[4], code)
            writer.writeInt(RESPONSE_FIELDS[5], responseCode)
            writer.writeObject(RESPONSE_FIELDS[6], data?.marshaller())
        }
        
        
        companion object {
            
            /**
             * Field index 6 is the nested object, and it is read and written through Data1.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("status", "status", null, false, null),
                ResponseField.forString("message", "message", null, false, null),
                ResponseField.forString("token", "token", null, true, null),
                ResponseField.forInt("code", "code", null, true, null),
                ResponseField.forInt("responseCode", "responseCode", null, true, null),
                ResponseField.forObject("data", "data", null, true, null)
            )
            /**
             * A null data object gives null without calling the Data1 reader. Status is read as a
             * nullable Boolean and then forced with !!.
             */
            operator fun invoke(reader: ResponseReader): LoginCustomer = LoginCustomer(
                reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readBoolean(RESPONSE_FIELDS[1])!!,
        reader.readString(RESPONSE_FIELDS[2])!!,
        reader.readString(RESPONSE_FIELDS[3]),
        reader.readInt(RESPONSE_FIELDS[4]),
        reader.readInt(RESPONSE_FIELDS[5]),
        reader.readObject<Data1>(RESPONSE_FIELDS[6]){ reader ->  Data1(reader)}
            )
            fun Mapper(): ResponseFieldMapper<LoginCustomer> = ResponseFieldMapper.invoke { reader: ResponseReader ->
                 LoginCustomer(reader)
            }
            
        }
    }
    
    data class Data (
        val loginCustomer: LoginCustomer?
    ): Operation.Data  {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            writer ->
            writer.writeObject(RESPONSE_FIELDS[0], loginCustomer?.marshaller())
        }
        
        
        companion object {
            
            /**
             * The arguments map says that the field's phone and password arguments come from the
             * operation variables of those names, which are resolved against valueMap.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("loginCustomer", "loginCustomer", mapOf<String, Any>("phone" to mapOf<String, Any>("kind" to "Variable", "variableName" to "phone"), "password" to mapOf<String, Any>("kind" to "Variable", "variableName" to "password")), true, null)
            )
            /**
             * If loginCustomer is null in the response, Data holds null and no nested reading
             * happens.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                reader.readObject<LoginCustomer>(RESPONSE_FIELDS[0]){ reader ->  LoginCustomer(reader)}
            )
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader: ResponseReader ->
                 Data(reader)
            }
            
        }
    }
    
    companion object {
        const val OPERATION_ID: String = "ea9a340bbfb67a7eefae24ae351909c5726960f199e2941364c4b1570d94fdbb"
        /**
         * The multi-line query is trimmed of its margins and then minified once, when the
         * companion object is initialized. The dollar signs are written as ${'$'} so Kotlin does
         * not treat them as string templates.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation login(${'$'}phone: String!, ${'$'}password: String!) {
          |  loginCustomer(phone: ${'$'}phone, password: ${'$'}password) {
          |    __typename
          |    status
          |    message
          |    token
          |    code
          |    responseCode
          |    data {
          |      __typename
          |      id
          |      name
          |      phone
          |      email
          |    }
          |  }
          |}
          """.trimMargin()
        )
        /**
         * The name "login" matches the mutation name in QUERY_DOCUMENT, not the field name
         * loginCustomer.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "login"
        }
    }
}
