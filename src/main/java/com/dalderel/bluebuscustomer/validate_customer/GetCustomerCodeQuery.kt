/*
 * Defines one GraphQL query for the Apollo client that sends a phone number and reads back a
 * status, a message and an optional expiry date. The outer class gives the client the minified
 * query text, the variables, the operation id and the name. Every parse overload ends in
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data. Each nested class
 * (Data, GetCustomerCode, Data1) pairs a RESPONSE_FIELDS array with a reader-based invoke and a
 * marshaller, so each array index must match the field order used in both.
 */
package com.dalderel.bluebuscustomer.validate_customer

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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

data class GetCustomerCodeQuery(val phone: String) :
    Query<GetCustomerCodeQuery.Data, GetCustomerCodeQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The key "phone" must match the $phone variable declared in QUERY_DOCUMENT, or the server
        // sees the variable as missing.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["phone"] = phone
            return result
        }

        // Writes phone as a JSON string under "variables" when the request body is composed.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            it.writeString("phone", phone)
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The parser calls this mapper on the response's "data" object to build Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        ResponseFieldMapper {
            Data.invoke(it)
        }

    /**
     * The three parse overloads below all end here, with ScalarTypeAdapters.DEFAULT filled in when
     * none is given.
     */
    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> = SimpleOperationResponseParser.parse(
        source,
        this,
        scalarTypeAdapters
    )

    /**
     * Wraps the bytes in an okio Buffer so they can be read as a BufferedSource.
     */
    override fun parse(
        byteString: ByteString,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> =
        parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Both short overloads send the full query text and never ask for a persisted query.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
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
     * Data serves as both the raw and the wrapped result type, so no conversion is needed.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(
            val getCustomerCode: GetCustomerCode?
    ) : Operation.Data {
        /**
         * A null getCustomerCode is written as a null object.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeObject(RESPONSE_FIELDS[0], getCustomerCode?.marshaller())
        }

        companion object {
            /**
             * The argument map binds the field's phone argument to the $phone variable, and true
             * marks the field as nullable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("getCustomerCode", "getCustomerCode", mapOf("phone" to mapOf(
                    "kind" to "Variable",
                    "variableName" to "phone"
            )), true, null))
            /**
             * readObject gives null when the field is null, so getCustomerCode ends up null in
             * that case.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
            getCustomerCode = reader.readObject<GetCustomerCode>(RESPONSE_FIELDS[0]) { reader ->
                    GetCustomerCode(
                            reader
                    )
            }
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                Data.invoke(
                        it
                )
            }
        }
    }

    /**
     * The default __typename applies only when this class is built by hand, because invoke always
     * passes the value it reads.
     */
    data class GetCustomerCode(
            val __typename: String = "CustomerCodeResponse",
            val status: Boolean,
            val message: String,
            val `data`: Data1?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeBoolean(RESPONSE_FIELDS[1], status)
            it.writeString(RESPONSE_FIELDS[2], message)
            it.writeObject(RESPONSE_FIELDS[3], data?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("status", "status", null, false, null),
                    ResponseField.forString("message", "message", null, false, null),
                    ResponseField.forObject("data", "data", null, true, null)
                )

            /**
             * The !! turns a missing __typename, status or message into a NullPointerException,
             * because these fields are declared non-nullable.
             */
            operator fun invoke(reader: ResponseReader): GetCustomerCode = GetCustomerCode(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                status = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                message = reader.readString(RESPONSE_FIELDS[2])!!,
                data = reader.readObject<Data1>(RESPONSE_FIELDS[3]) { reader ->
                    Data1(
                        reader
                    )
                }
            )

            fun Mapper(): ResponseFieldMapper<GetCustomerCode> = ResponseFieldMapper {
                GetCustomerCode.invoke(it)
            }
        }
    }

    data class Data1(
        val __typename: String = "CustomerCode",
        val expiry_date: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast is needed because writeCustom takes a CustomTypeField; the value is
            // converted by whichever adapter scalarTypeAdapters holds for CustomType.DATETIME.
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, expiry_date)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("expiry_date", "expiry_date", null, true,
                    CustomType.DATETIME, null)
            )

            operator fun invoke(reader: ResponseReader): Data1 = Data1(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                expiry_date = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
            )

            fun Mapper(): ResponseFieldMapper<Data1> = ResponseFieldMapper {
                Data1.invoke(it)
            }
        }
    }

    companion object {
        /**
         * operationId() returns this fixed value; composeRequestBody sends it only when
         * autoPersistQueries is true.
         */
        const val OPERATION_ID: String =
            "921b6f7aa4b3ecab903aafcf86a84a8025525ada176bda3753ba6fab5e679ccc"

        /**
         * ${'$'} writes a literal $ inside the Kotlin template, and trimMargin removes the |
         * prefixes. The text is minified once, when the companion object is first initialized.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
  """
    |query getCustomerCode(${'$'}phone:String!) {
    |  getCustomerCode(phone: ${'$'}phone) {
    |    __typename
    |    status
    |    message
    |    data {
    |      __typename
    |      expiry_date
    |    }
    |  }
    |}
    """.trimMargin()
        )

        /**
         * This name must match the name in the query text, "getCustomerCode".
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "getCustomerCode"
        }
    }
}
