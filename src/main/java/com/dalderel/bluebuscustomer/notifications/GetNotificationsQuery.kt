/*
 * Builds a GraphQL query for one page of the customer's notifications and turns the JSON reply
 * into typed Kotlin objects. The query object holds the variables first and an optional page,
 * which variables() exposes when OperationRequestBodyComposer builds the request body. Parsing
 * goes through SimpleOperationResponseParser using responseFieldMapper: Data reads
 * getCustomerNotifications, which reads a list of Data1 items and one PaginatorInfo. Each nested
 * class reads its fields in a companion invoke and writes them back in its marshaller, both driven
 * by the same RESPONSE_FIELDS array.
 */
package com.dalderel.bluebuscustomer.notifications

import com.apollographql.apollo.api.Input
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * page defaults to Input.absent(), so the "page" key is left out of the request variables unless
 * the caller supplies one.
 */
data class GetNotificationsQuery(
  val first: Int,
  val page: Input<Int> = Input.absent()
) : Query<GetNotificationsQuery.Data, GetNotificationsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The wrapped type and the data type are both Data here, so the value is passed through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the single variables object built below; its methods read first and page each time
   * they run, not when it was created.
   */
  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer and defers to the BufferedSource overload, so every parse
   * overload ends at SimpleOperationResponseParser.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text and never uses automatic persisted queries; only the
   * three-argument overload lets a caller change either setting.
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

  /**
   * One notification, with paired _en and _ar title and message fields and a created_at value read
   * through the DATETIME custom type but kept as a String.
   */
  data class Data1(
    val __typename: String = "Notification",
    val title_en: String,
    val title_ar: String,
    val message_en: String,
    val message_ar: String,
    val created_at: String
  ) {
    // Writes the fields in the same index order as RESPONSE_FIELDS; index 5 is cast to
    // CustomTypeField because writeCustom takes that type.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title_en)
      writer.writeString(RESPONSE_FIELDS[2], title_ar)
      writer.writeString(RESPONSE_FIELDS[3], message_en)
      writer.writeString(RESPONSE_FIELDS[4], message_ar)
      writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, created_at)
    }

    companion object {
      /**
       * The index order here is shared by invoke and marshaller, so adding or moving a field means
       * updating both; false marks every field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title_en", "title_en", null, false, null),
          ResponseField.forString("title_ar", "title_ar", null, false, null),
          ResponseField.forString("message_en", "message_en", null, false, null),
          ResponseField.forString("message_ar", "message_ar", null, false, null),
          ResponseField.forCustomType("created_at", "created_at", null, false,
              CustomType.DATETIME, null)
      )

      /**
       * Each !! throws if the reply carries null for that field, so a single notification with,
       * for example, a null message_ar fails the whole parse instead of giving a partial item.
       */
      operator fun invoke(reader: ResponseReader): Data1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title_en = reader.readString(RESPONSE_FIELDS[1])!!
        val title_ar = reader.readString(RESPONSE_FIELDS[2])!!
        val message_en = reader.readString(RESPONSE_FIELDS[3])!!
        val message_ar = reader.readString(RESPONSE_FIELDS[4])!!
        val created_at = reader.readCustomType<String>(RESPONSE_FIELDS[5] as
            ResponseField.CustomTypeField)!!
        return Data1(
          __typename = __typename,
          title_en = title_en,
          title_ar = title_ar,
          message_en = message_en,
          message_ar = message_ar,
          created_at = created_at
        )
      }

      fun Mapper(): ResponseFieldMapper<Data1> = ResponseFieldMapper { reader ->
        Data1(reader)
      }
    }
  }

  /**
   * Holds the flag a caller can check before asking for a later page of notifications.
   */
  data class PaginatorInfo(
    val __typename: String = "PaginatorInfo",
    val hasMorePages: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], hasMorePages)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("hasMorePages", "hasMorePages", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PaginatorInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val hasMorePages = reader.readBoolean(RESPONSE_FIELDS[1])!!
        return PaginatorInfo(
          __typename = __typename,
          hasMorePages = hasMorePages
        )
      }

      fun Mapper(): ResponseFieldMapper<PaginatorInfo> = ResponseFieldMapper { reader ->
        PaginatorInfo(reader)
      }
    }
  }

  data class GetCustomerNotifications(
    val __typename: String = "NotificationPaginator",
    val data: List<Data1>,
    val paginatorInfo: PaginatorInfo
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Each list item is written through its own Data1 marshaller; a null list writes nothing
      // inside the lambda.
      writer.writeList(RESPONSE_FIELDS[1], data) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
      writer.writeObject(RESPONSE_FIELDS[2], paginatorInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("data", "data", null, false, null),
          ResponseField.forObject("paginatorInfo", "paginatorInfo", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GetCustomerNotifications {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Both the list and each element are forced non-null, so a null list or a null entry
        // throws, while an empty list simply gives empty data.
        val data = reader.readList<Data1>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Data1> { reader -> Data1(reader) }
        }!!.map { it!! }
        // paginatorInfo is required too; a missing object throws here rather than yielding a
        // default.
        val paginatorInfo = reader.readObject<PaginatorInfo>(RESPONSE_FIELDS[2]) { reader ->
          PaginatorInfo(reader)
        }!!
        return GetCustomerNotifications(
          __typename = __typename,
          data = data,
          paginatorInfo = paginatorInfo
        )
      }

      fun Mapper(): ResponseFieldMapper<GetCustomerNotifications> =
          ResponseFieldMapper { reader -> GetCustomerNotifications(reader) }
    }
  }

  /**
   * Root of the reply; getCustomerNotifications is nullable and read without !!, so a null result
   * gives Data(null) and callers must handle that case.
   */
  data class Data(
    val getCustomerNotifications: GetCustomerNotifications?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], getCustomerNotifications?.marshaller())
    }

    companion object {
      /**
       * The arguments name operation variables rather than fixed values, so the field is tied to
       * whatever first and page this query instance carries.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
              responseName = "getCustomerNotifications",
              fieldName = "getCustomerNotifications",
              arguments = mapOf(
                  "first" to mapOf(
                      "kind" to "Variable",
                      "variableName" to "first"
                  ),
                  "page" to mapOf(
                      "kind" to "Variable",
                      "variableName" to "page"
                  )
              ),
              optional = true,
              conditions = null
          )
      )

      operator fun invoke(reader: ResponseReader): Data {
        val getCustomerNotifications =
            reader.readObject<GetCustomerNotifications>(RESPONSE_FIELDS[0]) { reader ->
              GetCustomerNotifications(reader)
            }
        return Data(
          getCustomerNotifications = getCustomerNotifications
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data(reader) }
    }
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // first is always written; page only when defined, so an explicitly defined null is written as
    // null, which differs from leaving the key out.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeInt("first", first)
      if (page.defined) {
        writer.writeInt("page", page.value)
      }
    }

    // Applies the same rule as marshaller so both views of the variables agree: first=20 with page
    // absent gives {first=20}, and page=3 gives {first=20, page=3}.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("first", first)
      if (page.defined) {
        this["page"] = page.value
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "bea0f3c96e9fe949723fad304314f5bde3bc35df8ef1b350221b3a64f100f781"

    /**
     * ${'$'} puts a literal dollar sign into the Kotlin raw string for the GraphQL variables,
     * trimMargin drops the leading bars, and minify squeezes the whitespace; $first is declared
     * Int! and $page plain Int, matching the Int and Input<Int> properties.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query getNotifications(${'$'}first: Int!, ${'$'}page: Int) {
        |  getCustomerNotifications(first: ${'$'}first, page: ${'$'}page) {
        |    __typename
        |    data {
        |      __typename
        |      title_en
        |      title_ar
        |      message_en
        |      message_ar
        |      created_at
        |    }
        |    paginatorInfo {
        |      __typename
        |      hasMorePages
        |    }
        |  }
        |}
      """.
          trimMargin()
    )

    /**
     * The returned name matches the operation name written in QUERY_DOCUMENT, so the two should
     * change together.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getNotifications"
    }
  }
}
