/*
 * Sends a "requestPrivateBus" GraphQL mutation through the Apollo client and turns the reply into
 * a status flag plus two message strings. The constructor values are exposed through one Variables
 * object. That object lists them as a map and writes them as JSON, and both forms feed
 * composeRequestBody together with QUERY_DOCUMENT and OPERATION_ID. A reply is parsed by
 * SimpleOperationResponseParser, which calls responseFieldMapper, then Data.invoke, then
 * RequestPrivateBus.invoke, each reading its fields by index from its own RESPONSE_FIELDS array.
 * toDate is the only optional variable, and it is left out of the request entirely while absent.
 */
package com.dalderel.bluebuscustomer.privateBus

import com.apollographql.apollo.api.Input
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Every constructor value is read lazily by the variables object, so the operation carries its
 * request data with it. toDate defaults to Input.absent(), which keeps it out of the request. An
 * Input that is defined but holds null is sent as an explicit null instead.
 */
data class RequestPrivateBusMutation(
    val name: String,
    val phone: String,
    val busTypeId: String,
    val travelerNumber: Int,
    val fromLocationId: String,
    val toLocationId: String,
    val fromDate: String,
    val toDate: Input<String> = Input.absent()
) : Mutation<RequestPrivateBusMutation.Data, RequestPrivateBusMutation.Data, Operation.Variables> {

    /**
     * Identifier for the minified document, used when the request body is composed with
     * autoPersistQueries enabled.
     */
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data is both the parsed and the wrapped type here, so the parsed value passes through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun name(): OperationName = OPERATION_NAME

    @Transient
    private val variables = object: Operation.Variables() {
            // Keys are the $-variable names from QUERY_DOCUMENT, not the snake_case argument
            // names. With the default toDate the map holds 7 entries; with a defined toDate it
            // holds 8.
            override fun valueMap(): Map<String, Any?> {
                val result = mutableMapOf<String, Any?>()
                result["name"] = name
                result["phone"] = phone
                result["busTypeId"] = busTypeId
                result["travelerNumber"] = travelerNumber
                result["fromLocationId"] = fromLocationId
                result["toLocationId"] = toLocationId
                result["fromDate"] = fromDate
                if(toDate.defined)
                    result["toDate"] = toDate.value
                return result
            }

            // The writer emits the JSON "variables" object. The three ID! values go through
            // writeCustom with CustomType.ID so that a registered scalar adapter can convert them.
            override fun marshaller(): InputFieldMarshaller {
                return InputFieldMarshaller {
                    writer: InputFieldWriter ->
                        writer.writeString("name", name)
                        writer.writeString("phone", phone)
                        /** Schema type: ID! */
                        writer.writeCustom("busTypeId", CustomType.ID, busTypeId)
                        writer.writeInt("travelerNumber", travelerNumber)
                        /** Schema type: ID! */
                        writer.writeCustom("fromLocationId", CustomType.ID, fromLocationId)
                        /** Schema type: ID! */
                        writer.writeCustom("toLocationId", CustomType.ID, toLocationId)
                    writer.writeString("fromDate", fromDate)
                    // This uses the same defined check as valueMap, so the map and the JSON list
                    // the same variables.
                    if(toDate.defined)
                        writer.writeString("toDate", toDate.value)
                }

            }

        }

    override fun variables(): Operation.Variables = variables

    /**
     * Entry point the parser uses to build Data from the top-level response reader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
            responseReader -> Data(responseReader)
    }

    /**
     * These overloads fall back to ScalarTypeAdapters.DEFAULT when the caller registered no custom
     * scalars.
     */
    override fun parse(source: BufferedSource): Response<Data> =
        parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The bytes are copied into an okio Buffer so that the single BufferedSource path handles
     * every input form.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * The defaults, autoPersistQueries false and withQueryDocument true, send the full query text
     * with no persisted-query hash.
     */
    override fun composeRequestBody(): ByteString =
        composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * requestPrivateBus is nullable because its response field is declared optional, so a null
     * result parses without error.
     */
    data class Data(
        val requestPrivateBus: RequestPrivateBus?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                // A null result is written back as a null object rather than being skipped.
                writer -> writer.writeObject(RESPONSE_FIELDS[0], requestPrivateBus?.marshaller())
        }

        companion object {

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                    responseReader -> Data(responseReader)
            }

            /**
             * Holds the single root field. Its argument map ties each snake_case argument to a
             * variable name, and these pairs must match QUERY_DOCUMENT and valueMap.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject(
                        "requestPrivateBus",
                        "requestPrivateBus",
                        mapOf(
                            "name" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "name"
                            ),
                            "phone" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "phone"
                            ),
                            "bus_type_id" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "busTypeId"
                            ),
                            "traveler_number" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "travelerNumber"
                            ),
                            "from_location_id" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "fromLocationId"
                            ),
                            "to_location_id" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "toLocationId"
                            ),
                            "from_date" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "fromDate"
                            ),
                            "to_date" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "toDate"
                            )
                        ),
                        true,
                        null
                    )
            )

            /**
             * readObject returns null for a null field; otherwise the lambda builds the nested
             * object from the sub-reader.
             */
            operator fun invoke(reader: ResponseReader) = Data(
                requestPrivateBus = reader.readObject<RequestPrivateBus>(RESPONSE_FIELDS[0]) {
                    reader -> RequestPrivateBus(reader)
                }
            )
        }

    }

    /**
     * The "CustomeMessage" default applies only when this object is built by hand. Parsed
     * instances always take __typename from the reply.
     */
    data class RequestPrivateBus(
        val __typename: String = "CustomeMessage",
        val status: Boolean,
        val message: String,
        val message_ar: String
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS order, producing the same shape that invoke reads.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], status)
            writer.writeString(RESPONSE_FIELDS[2], message)
            writer.writeString(RESPONSE_FIELDS[3], message_ar)
        }

        companion object {
            /**
             * All four fields are declared non-null (false), and their positions 0 to 3 are the
             * indexes that marshaller and invoke rely on.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forBoolean(
                    "status",
                    "status",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "message",
                    "message",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "message_ar",
                    "message_ar",
                    null,
                    false,
                    null
                )
            )

            fun Mapper(): ResponseFieldMapper<RequestPrivateBus> = ResponseFieldMapper {
                    responseReader -> RequestPrivateBus(responseReader)
            }

            /**
             * Each !! throws NullPointerException if the reply omits or nulls that field. For
             * example, a reply without message_ar fails the whole parse instead of yielding a
             * partial object.
             */
            operator fun invoke(reader: ResponseReader): RequestPrivateBus {
                return RequestPrivateBus(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    status = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                    message = reader.readString(RESPONSE_FIELDS[2])!!,
                    message_ar = reader.readString(RESPONSE_FIELDS[3])!!
                )
            }
        }
    }


    companion object {
        const val OPERATION_ID =
            "a6557caa2813534a7fb37755806213ec71c0b72f4a6feeea3d868cfc79736606"

        /**
         * Minify collapses the whitespace of the text below. ${'$'} puts a literal dollar sign
         * inside the Kotlin raw string, since a bare $ would start a template.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
          mutation requestPrivateBus(${'$'}name: String!, ${'$'}phone: String!, ${'$'}busTypeId: ID!, ${'$'}travelerNumber: Int!, ${'$'}fromLocationId: ID!, ${'$'}toLocationId: ID!, ${'$'}fromDate: String!, ${'$'}toDate: String) {
              requestPrivateBus(name: ${'$'}name, phone: ${'$'}phone, bus_type_id: ${'$'}busTypeId, traveler_number: ${'$'}travelerNumber, from_location_id: ${'$'}fromLocationId, to_location_id: ${'$'}toLocationId, from_date: ${'$'}fromDate, to_date: ${'$'}toDate) {
                  __typename
                  status
                  message
                  message_ar
              }
          }
        """.trimIndent()
        )

        /**
         * Returns the mutation's own name from QUERY_DOCUMENT, which the client uses to label this
         * operation.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "requestPrivateBus"
        }

    }
}
