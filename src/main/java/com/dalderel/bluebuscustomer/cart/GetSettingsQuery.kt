/*
 * Describes one GraphQL query that takes no variables and fetches a settings object holding an id
 * and an integer latest_active_code. Reading a response runs from parse through
 * SimpleOperationResponseParser to responseFieldMapper, then Data.invoke, then Settings.invoke.
 * Each marshaller writes those same fields back in the order of its RESPONSE_FIELDS array. Request
 * bodies come from OperationRequestBodyComposer, which is fed this object's operation id, query
 * document and empty variables.
 */
package com.dalderel.bluebuscustomer.cart

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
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

class GetSettingsQuery : Query<GetSettingsQuery.Data, GetSettingsQuery.Data, Operation.Variables> {

companion object {
    /**
     * Returned unchanged by operationId(), so it should change whenever QUERY_DOCUMENT changes.
     */
    const val OPERATION_ID: String = "fb554d10b6c1361c621bafe7242455d2a848ccf4bf7b090dd618944e93687bdd"
    /**
     * Minified once when the companion object is first used, and returned by queryDocument() on
     * every call.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query getSettings {\n" +
        "  settings {\n" +
        "    __typename\n" +
        "    id\n" +
        "    latest_active_code\n" +
        "  }\n" +
        "}"
    )
    val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String = "getSettings"
    }
}
    /**
     * The __typename default lets callers build a Settings from just id and latest_active_code.
     */
    data class Settings(
        val __typename: String = "Settings",
        val id: String,
        val latest_active_code: Int
    ) {
        /**
         * Each write uses the descriptor at the same index that invoke reads, so both sides see
         * the same three fields in the same order.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                // The cast is needed because writeCustom only accepts a CustomTypeField, and id is
                // declared as the CustomType.ID scalar, held here as a String.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.id)
                writer.writeInt(RESPONSE_FIELDS[2], this.latest_active_code)
            }
        }

        companion object {
            /**
             * Index positions are shared by marshaller and invoke, so adding or reordering entries
             * means updating both. The false argument marks each field as non-null.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType(
                    "id", "id", null, false,
                    CustomType.ID, null
                ),
                ResponseField.forInt("latest_active_code", "latest_active_code", null, false, null)
            )

            /**
             * Each !! throws a NullPointerException if the response lacks that field or has it as
             * null, so a Settings object is only built when all three values are present.
             */
            fun invoke(responseReader: ResponseReader): Settings {
                return responseReader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                    val latest_active_code = readInt(RESPONSE_FIELDS[2])!!
                    Settings(__typename, id, latest_active_code)
                }
            }

            fun Mapper(): ResponseFieldMapper<Settings> {
                return ResponseFieldMapper { invoke(it) }
            }
        }
    }

    /**
     * Settings is nullable because its descriptor is created with optional set to true.
     */
    data class Data(val settings: Settings?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], this.settings?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("settings", "settings", null, true, null)
            )

            fun invoke(responseReader: ResponseReader): Data {
                return responseReader.run {
                    // The lambda turns the nested object reader into a Settings, so parsing
                    // settings goes through Settings.invoke.
                    val settings = readObject<Settings>(RESPONSE_FIELDS[0]) { reader -> Settings.invoke(reader) }
                    Data(settings)
                }
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { invoke(it) }
            }
        }
    }

    override fun operationId(): String = OPERATION_ID
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun name(): OperationName = OPERATION_NAME
    /**
     * The data type and the wrapped type are both Data, so the value passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data
    /**
     * The query declares no arguments, so it always reports empty variables.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
    /**
     * The parser uses this mapper to turn the top-level reader into Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    /**
     * Passes false for autoPersistQueries and true for withQueryDocument, so the full query text
     * goes in the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    /**
     * Leaves both flags to the caller, so a body can leave out the query document.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
}
