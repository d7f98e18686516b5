/*
 * Describes a GraphQL register mutation for the Apollo client. The four constructor strings become
 * the operation's variables, and QUERY_DOCUMENT, OPERATION_NAME and OPERATION_ID identify the
 * operation. composeRequestBody hands this object to OperationRequestBodyComposer, which writes
 * the variables through the variables marshaller. A response goes through parse to
 * SimpleOperationResponseParser, which uses responseFieldMapper so that Data reads
 * CustomerFullRegistration and that in turn reads Data1. The marshaller chain writes the same
 * nested shape back out with the same RESPONSE_FIELDS arrays, so field order and indices must
 * agree between reading and writing.
 */
package com.dalderel.bluebuscustomer.register

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Each constructor value is bound to the GraphQL variable of the same name and cannot be null,
 * matching the String! declarations in QUERY_DOCUMENT; as a data class, two instances with equal
 * values compare equal.
 */
data class RegisterMutation(
    val name: String,
    val phone: String,
    val password: String,
    val email: String
)
    : Mutation<RegisterMutation.Data, RegisterMutation.Data, Operation.Variables> {

    data class Data(
        val customerFullRegistration: CustomerFullRegistration?
    ) : Operation.Data {
        /**
         * Writes the nullable customerFullRegistration object; when it is null, null is passed to
         * writeObject in place of a marshaller.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer: ResponseWriter ->
                writer.writeObject(RESPONSE_FIELDS[0], customerFullRegistration?.marshaller())
            }
        }

        companion object {
            /**
             * The single field carries an arguments map whose entries refer to variables by name,
             * so it matches the call in QUERY_DOCUMENT; the true marks it optional, which is why
             * the property is nullable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forObject("customerFullRegistration", "customerFullRegistration", mapOf<String, Any>(
                    "name" to mapOf<String, Any>(
                        "kind" to "Variable",
                        "variableName" to "name"),
                    "phone" to mapOf<String, Any>(
                        "kind" to "Variable",
                        "variableName" to "phone"),
                    "password" to mapOf<String, Any>(
                        "kind" to "Variable",
                        "variableName" to "password"),
                    "email" to mapOf<String, Any>(
                        "kind" to "Variable",
                        "variableName" to "email")),
                true, null)
            )

            /**
             * Reads index 0 and, if the object is present, delegates to
             * CustomerFullRegistration.invoke with the nested reader.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                customerFullRegistration = reader.readObject<CustomerFullRegistration>(
                    RESPONSE_FIELDS[0]) { reader -> CustomerFullRegistration
                        .invoke(reader)
                    }
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data
                .invoke(reader) }
        }
    }

    /**
     * The __typename default applies only when an instance is built by hand; invoke always passes
     * the value read from the response.
     */
    data class CustomerFullRegistration(
        val __typename: String = "tempCustomerResponse",
        val data: Data1
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeObject(RESPONSE_FIELDS[1], data.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false,
                null),
                ResponseField.forObject("data", "data", null, false,
                null)
            )

            /**
             * Both fields are declared non-optional, so the !! turns a missing __typename or data
             * into a NullPointerException instead of a partial object.
             */
            operator fun invoke(reader: ResponseReader): CustomerFullRegistration {
                return CustomerFullRegistration(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    data = reader.readObject<Data1>(RESPONSE_FIELDS[1]) { reader -> Data1
                        .invoke(reader)
                    }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerFullRegistration> = ResponseFieldMapper { reader ->
                CustomerFullRegistration
                    .invoke(reader) }
        }
    }

    data class Data1(
        val __typename: String = "Customer",
        val id: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The cast is needed because writeCustom takes a CustomTypeField; it holds because
                // RESPONSE_FIELDS[1] is built with forCustomType, as long as the array order stays
                // the same.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            }
        }

        companion object {
            /**
             * id is declared as a custom scalar through CustomType.ID, so the ScalarTypeAdapters
             * in use decide how the raw value becomes a String.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false,
                null),
                ResponseField.forCustomType("id", "id", null, false,
                CustomType.ID as ScalarType, null)
            )

            /**
             * Reads with the same indices that marshaller writes; swapping entries in
             * RESPONSE_FIELDS would break the CustomTypeField casts here and in marshaller.
             */
            operator fun invoke(reader: ResponseReader): Data1 {
                return Data1(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data1> = ResponseFieldMapper { reader -> Data1
                .invoke(reader) }
        }
    }

    /**
     * The response parser uses this to build Data from the top-level reader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader) }

    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> = SimpleOperationResponseParser.parse(
        source, this,
        scalarTypeAdapters)


    /**
     * Copies the bytes into a fresh okio Buffer so that the BufferedSource overload does the
     * actual parsing.
     */
    override fun parse(
        byteString: ByteString,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> = parse(Buffer().write(byteString) as BufferedSource,
        scalarTypeAdapters)


    /**
     * Both single-argument parse overloads fall back to ScalarTypeAdapters.DEFAULT for custom
     * scalars such as id.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source,
        ScalarTypeAdapters.DEFAULT)


    override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
        ScalarTypeAdapters.DEFAULT)


    /**
     * With autoPersistQueries false and withQueryDocument true, the body carries the full query
     * text, not only the operation id.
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

    /**
     * Lets callers choose both flags; with withQueryDocument false the query text is left out of
     * the body.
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


    /**
     * Data is returned unchanged because the Mutation type parameters declare Data for both the
     * data and the wrapped data type.
     */
    override fun wrapData(data: Data?): Data? = data

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // valueMap and marshaller must list the same four keys, and these must match the
        // $-variables declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any> = mapOf(
            "name" to name,
            "phone" to phone,
            "password" to password,
            "email" to email
        )

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("name", name)
            writer.writeString("phone", phone)
            writer.writeString("password", password)
            writer.writeString("email", email)
        }

    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    companion object {
        const val OPERATION_ID: String =
            "740f782c90dfd2386d5912cfcdace750e1e23c758fdffe93e8c77917d21a702a"

        /**
         * Minified once when the companion object is initialised; each ${'$'} escape produces a
         * literal dollar sign for a GraphQL variable name.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
              mutation register(${'$'}name:String!, ${'$'}phone:String!, ${'$'}password:String!, ${'$'}email:String!) {
                customerFullRegistration(name: ${'$'}name, phone: ${'$'}phone, password: ${'$'}password, email: ${'$'}email) {
                  __typename
                  data {
                    __typename
                    id
                  }
                }
              }
            """.trimIndent()
        )

        /**
         * The name register matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "register"
            }
        }
    }
}
