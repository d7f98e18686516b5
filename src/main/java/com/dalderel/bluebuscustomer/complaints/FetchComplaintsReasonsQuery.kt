/*
 * Fetches, with no variables, the list of complaint reasons, each with reason_en and reason_ar,
 * and turns the JSON reply into Data. The parse overloads feed the Apollo parser, which uses
 * responseFieldMapper to reach Data.invoke and then ComplaintsReason.invoke for each item of the
 * list. The marshaller methods write the objects back in the same field order. Because reading and
 * writing both pick fields out of the companion RESPONSE_FIELDS arrays by index, the arrays, those
 * methods and QUERY_DOCUMENT must agree in their fields and order.
 */
package com.dalderel.bluebuscustomer.complaints

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import kotlin.Array
import kotlin.String
import kotlin.Suppress
import kotlin.collections.List
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The reasons a complaint about a ticket can be sent for, in both languages.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter")
class FetchComplaintsReasonsQuery : Query<FetchComplaintsReasonsQuery.Data, FetchComplaintsReasonsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID
  override fun queryDocument(): String = QUERY_DOCUMENT
  /**
   * Data is returned as it is, since it is both the parsed and the wrapped type.
   */
  override fun wrapData(data: Data?): Data? = data
  /**
   * The query has no arguments, so the variables are empty.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
  override fun name(): OperationName = OPERATION_NAME
  /**
   * The parser calls this mapper to build Data from the reply's data object through the companion
   * invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * The other parse overloads all reach this one, which runs the Apollo parser with
   * responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer for the BufferedSource overload.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The no-adapter overloads fall back to the default scalar adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The query text goes in the body, and persisted queries are not used.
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
   * Here the caller picks persisted-query mode and whether to send the query text; the overloads
   * above fix them at false and true.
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
   * __typename defaults to the server's type name for a reason, so it can be left out when
   * building one by hand.
   */
  data class ComplaintsReason(
    val __typename: String = "ComplaintReason",
    val reason_en: String,
    val reason_ar: String
  ) {
    // All three fields are plain strings, so each is written with writeString in array order.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ComplaintsReason.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@ComplaintsReason.reason_en)
      writer.writeString(RESPONSE_FIELDS[2], this@ComplaintsReason.reason_ar)
    }

    companion object {
      /**
       * invoke and marshaller both use positions 0 to 2; the false argument makes each field
       * required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("reason_en", "reason_en", null, false, null),
          ResponseField.forString("reason_ar", "reason_ar", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): ComplaintsReason = reader.run {
        // A null from the server for any field makes its !! throw NullPointerException during
        // parsing, so a reason never lacks either language.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val reason_en = reader.readString(RESPONSE_FIELDS[1])!!
        val reason_ar = reader.readString(RESPONSE_FIELDS[2])!!
        ComplaintsReason(
          __typename = __typename,
          reason_en = reason_en,
          reason_ar = reason_ar
        )
      }

      /**
       * invoke in mapper form, for callers that take a ResponseFieldMapper.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ComplaintsReason> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Data from the response after executing this GraphQL operation
   */
  data class Data(
    val complaintsReasons: List<ComplaintsReason>
  ) : Operation.Data {
    /**
     * Each reason is written as an object through its own marshaller; a null list writes no items.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this@Data.complaintsReasons) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("complaintsReasons", "complaintsReasons", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // Reads every element as an object through ComplaintsReason.invoke; the !! throws on a
        // null list and map { it!! } throws on a null element, so Data never holds nulls, while an
        // empty reply list gives an empty complaintsReasons.
        val complaintsReasons = reader.readList<ComplaintsReason>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<ComplaintsReason> { reader ->
            ComplaintsReason(reader)
          }
        }!!.map { it!! }
        Data(
          complaintsReasons = complaintsReasons
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId(); as a fixed constant it does not change when QUERY_DOCUMENT is
     * edited.
     */
    const val OPERATION_ID: String =
        "b7297fff13de3b84400a4b88b82da69e07bf0270b936b4d9ae66c15bd622db7b"

    /**
     * Minified once, when the companion is first used; its field names must match the
     * RESPONSE_FIELDS arrays above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query fetchComplaintsReasons {\n" +
          "  complaintsReasons {\n" +
          "    __typename\n" +
          "    reason_en\n" +
          "    reason_ar\n" +
          "  }\n" +
          "}"
        )

    /**
     * Agrees with the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "fetchComplaintsReasons"
    }
  }
}
