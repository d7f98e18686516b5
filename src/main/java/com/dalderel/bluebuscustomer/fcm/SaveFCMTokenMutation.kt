/*
 * Sends a GraphQL mutation through Apollo that stores a customer's push token along with the
 * device language and device type, then reads the reply into typed objects. The four constructor
 * values feed two paths: valueMap exposes them as a map, and the input marshaller writes them as
 * the request's variables. The query document, operation id and name identify the operation in the
 * request body. For parsing, SimpleOperationResponseParser calls responseFieldMapper to build
 * Data, and Data reads the nested saveDeviceToken object through SaveDeviceToken's reader. The
 * response marshallers walk the same fields in reverse to write Data back out.
 */
package com.dalderel.bluebuscustomer.fcm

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
import com.dalderel.bluebuscustomer.type.DeviceType
import com.dalderel.bluebuscustomer.type.Lang

import java.io.IOException

import kotlin.jvm.Transient

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Each property is one mutation variable, and the same values serve both valueMap and the input
 * marshaller.
 */
data class SaveFCMTokenMutation(
    public val customerId: String,
    public val token: String,
    public val deviceLang: Lang,
    public val deviceType: DeviceType
) : Mutation<SaveFCMTokenMutation.Data, SaveFCMTokenMutation.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun name(): OperationName = OPERATION_NAME

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Returns the data as is, so the Data built by responseFieldMapper is also what callers
     * receive.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer and hands it to the BufferedSource overload, so
     * every parse path ends in SimpleOperationResponseParser.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * By default the body is composed with autoPersistQueries false and withQueryDocument true, so
     * the full query text is sent.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on every call. The keys must match the $-variable names in
        // QUERY_DOCUMENT. The enums go in as enum values, not as raw strings.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["customerId"] = customerId
            result["token"] = token
            result["deviceLang"] = deviceLang
            result["deviceType"] = deviceType
            return result
        }

        // customerId is written through the ID custom scalar, and both enums are written by
        // rawValue, so the server receives the schema's enum strings.
        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeCustom("customerId", CustomType.ID, customerId)
                writer.writeString("token", token)
                writer.writeString("deviceLang", deviceLang.rawValue)
                writer.writeString("deviceType", deviceType.rawValue)
            }
        }
    }

    /**
     * Holds the selection set of saveDeviceToken; __typename defaults to the type name the server
     * is expected to return.
     */
    data class SaveDeviceToken(
        public val __typename: String = "DeviceToken",
        public val id: String
    ) {
        public fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The cast is needed because writeCustom takes a CustomTypeField, and index 1 was
                // built with forCustomType.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            }
        }

        companion object {
          /**
           * The reader and the marshaller both look fields up by index, so this order (0 is
           * __typename, 1 is id) must not change.
           */
          private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
          )

          operator public fun invoke(reader: ResponseReader): SaveDeviceToken {
            // Both fields are declared non-optional, so a null from the reader throws a
            // NullPointerException here instead of building a partial object.
            val __typename = reader.readString(RESPONSE_FIELDS[0])!!
            val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
            return SaveDeviceToken(
              __typename = __typename,
              id = id
            )
          }

          fun Mapper(): ResponseFieldMapper<SaveDeviceToken> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Data(
        public val saveDeviceToken: SaveDeviceToken?
    ) : Operation.Data {
        /**
         * If saveDeviceToken is null, a null object is written for the field.
         */
        public override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeObject(RESPONSE_FIELDS[0], saveDeviceToken?.marshaller())
            }
        }

        companion object {
          /**
           * The argument map pairs each snake_case argument in the document with the variable that
           * feeds it, and the field is marked optional.
           */
          private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject("saveDeviceToken", "saveDeviceToken", mapOf(
              "customer_id" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "customerId"
                    ),
              "device_lang" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "deviceLang"
                    ),
              "device_type" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "deviceType"
                    ),
              "token" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "token"
                    )
                    ), true, null)
          )

          operator public fun invoke(reader: ResponseReader): Data {
            // The lambda runs only when the response holds an object for the field; otherwise
            // saveDeviceToken stays null.
            val saveDeviceToken = reader.readObject<SaveDeviceToken>(RESPONSE_FIELDS[0]) { reader ->
              SaveDeviceToken.invoke(reader)
            }
            return Data(
              saveDeviceToken = saveDeviceToken
            )
          }

          fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        public const val OPERATION_ID: String = "f9bea4266c0dc14e1fa49368785700e1c04e0ae03f826d07fdf9c916d009eb33"

        /**
         * The document is minified once, when the companion loads. Its variable types (ID!,
         * String!, Lang!, DeviceType!) must agree with what the input marshaller writes.
         */
        public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation saveFCMToken(\$customerId:ID!, \$token:String!, \$deviceLang:Lang!, \$deviceType:DeviceType!) {\n  saveDeviceToken(customer_id: \$customerId, device_lang: \$deviceLang, device_type: \$deviceType, token: \$token) {\n    __typename\n    id\n  }\n}")

        /**
         * Matches the operation name declared in QUERY_DOCUMENT.
         */
        public val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "saveFCMToken"
        }
    }
}
