/*
 * Defines a GraphQL mutation that sends a customer id, the current password and a new password,
 * and turns the server's reply into typed Kotlin objects with the Apollo runtime. The outer class
 * holds the three inputs and exposes them through a variables object. It also supplies the query
 * text, name and id that OperationRequestBodyComposer reads when it builds a request body. Replies
 * come back through parse, which hands the bytes to SimpleOperationResponseParser, which uses
 * these types to build Data and, inside it, ChangeCustomerPassword. Each nested type keeps a
 * RESPONSE_FIELDS array, and its reader and marshaller reach into that array by index, so the
 * order must stay in step.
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
 * As a data class, equality and hashCode use only the three constructor values; the variables
 * field is not a constructor parameter, so it takes no part in them.
 */
data class ChangePasswordMutation(
    val customer_id: String,
    val current_password: String,
    val new_password: String
) : Mutation<ChangePasswordMutation.Data, ChangePasswordMutation.Data, Operation.Variables> {
    /**
     * The object is built once per instance and reads the constructor values, which are vals and
     * cannot change, so valueMap and marshaller always report the same inputs.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            // The map keys must match the $-variable names declared in QUERY_DOCUMENT; a renamed
            // key would leave the server variable unset.
            return mutableMapOf<String, Any>().also { map ->
                map["customer_id"] = customer_id
                map["current_password"] = current_password
                map["new_password"] = new_password
            }
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                // customer_id goes out as the custom scalar CustomType.ID to match the ID! type in
                // the document, so the scalar adapters can encode it; both passwords go out as
                // plain strings.
                it.writeCustom("customer_id", CustomType.ID, customer_id)
                it.writeString("current_password", current_password)
                it.writeString("new_password", new_password)
            }
        }
    }


    companion object {
        /**
         * This fixed identifier is what operationId() returns.
         */
        const val OPERATION_ID: String =
            "37e62cdec94516489aa3e0f7ee7523474f33dd5bc3c166ded99c30667fda402a"
        /**
         * Minifying runs once, when the companion object is initialised, so every call to
         * queryDocument() returns the same string.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation changePassword(\$customer_id: ID!, \$current_password: String!, \$new_password: String!) {\n" +
                    "  changeCustomerPassword(customer_id: \$customer_id, current_password: \$current_password, new_password: \$new_password) {\n" +
                    "    __typename\n" +
                    "    status\n" +
                    "    message\n" +
                    "    message_ar\n" +
                    "    responseCode\n" +
                    "  }\n" +
                    "}"
        )
        /**
         * @see [Operation.name]
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            // Must match the operation name written in QUERY_DOCUMENT.
            override fun name(): String = "changePassword"
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Builds the same Data as Data.Mapper() does.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data.invoke(it)
    }

    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer and reuses the BufferedSource overload, so both
     * overloads parse the same way.
     */
    override fun parse(
        byteString: ByteString,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> = parse(
        Buffer().write(byteString),
        scalarTypeAdapters
    )

    /**
     * The overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<Data> =
        parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * This overload always puts the full query document in the body and never asks for an
     * auto-persisted query.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun composeRequestBody(): ByteString =
        composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Unlike the overloads above, this one lets the caller choose both flags.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun operationId(): String = OPERATION_ID

    /**
     * Returns its argument unchanged, because the raw data type and the wrapped type are both
     * Data.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * changeCustomerPassword can be null because its field is declared optional.
     */
    data class Data(
        val changeCustomerPassword: ChangeCustomerPassword?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                // A null child passes a null marshaller, so the field is written as null.
                it.writeObject(RESPONSE_FIELDS[0], changeCustomerPassword?.marshaller())
            }
        }

        companion object {
            /**
             * Each argument refers by name to an operation variable, mirroring the argument list
             * in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    responseName = "changeCustomerPassword",
                    fieldName = "changeCustomerPassword",
                    arguments = mapOf(
                        "customer_id" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "customer_id"
                        ),
                        "current_password" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "current_password"
                        ),
                        "new_password" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "new_password"
                        )
                    ),
                    optional = true,
                    conditions = null
                )
            )

            /**
             * readObject hands the lambda a reader for the nested object, and
             * ChangeCustomerPassword.invoke builds the child from it.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                changeCustomerPassword = reader.readObject<ChangeCustomerPassword>(
                    RESPONSE_FIELDS[0]
                ) {
                    ChangeCustomerPassword.invoke(it)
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
     * The "CustomerResponse" default applies only when the class is built directly; invoke always
     * passes the __typename it reads.
     */
    data class ChangeCustomerPassword(
        val __typename: String = "CustomerResponse",
        val status: Boolean,
        val message: String,
        val message_ar: String,
        val responseCode: Int?
    ) {
        /**
         * Indices 0 to 4 follow the order of RESPONSE_FIELDS, so reordering that array without
         * updating these calls would write values under the wrong field names.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeBoolean(RESPONSE_FIELDS[1], status)
            it.writeString(RESPONSE_FIELDS[2], message)
            it.writeString(RESPONSE_FIELDS[3], message_ar)
            // responseCode is the only nullable value, and it is written as null when absent.
            it.writeInt(RESPONSE_FIELDS[4], responseCode)
        }

        companion object {
            /**
             * Only responseCode is optional; the other four fields are marked as required.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    responseName = "__typename",
                    fieldName = "__typename",
                    arguments = null,
                    optional = false,
                    conditions = null
                ),
                ResponseField.forBoolean(
                    responseName = "status",
                    fieldName = "status",
                    arguments = null,
                    optional = false,
                    conditions = null
                ),
                ResponseField.forString(
                    responseName = "message",
                    fieldName = "message",
                    arguments = null,
                    optional = false,
                    conditions = null
                ),
                ResponseField.forString(
                    responseName = "message_ar",
                    fieldName = "message_ar",
                    arguments = null,
                    optional = false,
                    conditions = null
                ),
                ResponseField.forInt(
                    responseName = "responseCode",
                    fieldName = "responseCode",
                    arguments = null,
                    optional = true,
                    conditions = null
                )
            )

            /**
             * The !! operators throw a NullPointerException when __typename, status, message or
             * message_ar comes back null. For a reply with status true, message "ok" and
             * responseCode null, the result is built with status = true and responseCode = null.
             */
            operator fun invoke(reader: ResponseReader): ChangeCustomerPassword =
                ChangeCustomerPassword(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    status = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                    message = reader.readString(RESPONSE_FIELDS[2])!!,
                    message_ar = reader.readString(RESPONSE_FIELDS[3])!!,
                    responseCode = reader.readInt(RESPONSE_FIELDS[4])
                )

            /**
             * Produces the same object as invoke, wrapped as a ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<ChangeCustomerPassword> =
                ResponseFieldMapper {
                    ChangeCustomerPassword.invoke(it)
                }
        }
    }
}
