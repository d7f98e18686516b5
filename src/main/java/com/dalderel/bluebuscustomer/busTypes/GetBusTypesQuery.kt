/*
 * Asks the GraphQL server, with no variables, for the list of bus types, each with id, name and
 * name_ar, and turns the JSON reply into Data. Each parse overload hands the body to the Apollo
 * parser, which goes through responseFieldMapper into Data.invoke and then into AllBusType.invoke
 * for each list item. marshaller goes the other way and writes the same objects back in the same
 * field order. Both directions index the companion RESPONSE_FIELDS arrays by position, so those
 * arrays, the reads, the writes and QUERY_DOCUMENT must name the same fields in the same order.
 */
package com.dalderel.bluebuscustomer.busTypes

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
import com.dalderel.bluebuscustomer.type.CustomType
import kotlin.Array
import kotlin.String
import kotlin.Suppress
import kotlin.collections.List
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The bus types a private bus can be requested with, in both languages.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter")
class GetBusTypesQuery : Query<GetBusTypesQuery.Data, GetBusTypesQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID
  override fun queryDocument(): String = QUERY_DOCUMENT
  /**
   * Data is both the parsed type and the wrapped type, so the parsed data is handed back
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data
  /**
   * The query takes no arguments, so the request carries empty variables.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
  override fun name(): OperationName = OPERATION_NAME
  /**
   * The Apollo parser uses this mapper to build Data from the reply's data object through the
   * companion invoke below.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * Each of the other parse overloads ends here; the parser reads the JSON and builds Data with
   * responseFieldMapper, using the given adapters for custom scalars such as id.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so that the BufferedSource overload can read them.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Puts the full query text in the body and asks for no persisted-query handling, whatever
   * adapters are passed.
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
   * Lets the caller choose persisted-query mode and whether the query text is sent; the two
   * overloads above fix these at false and true.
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
   * __typename defaults to the type name the server reports, so callers building one by hand can
   * leave it out.
   */
  data class AllBusType(
    val __typename: String = "BusType",
    val id: String,
    val name: String,
    val name_ar: String
  ) {
    // id goes through writeCustom because it is the custom ID scalar; the cast is needed because
    // the array is typed as plain ResponseField.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AllBusType.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@AllBusType.id)
      writer.writeString(RESPONSE_FIELDS[2], this@AllBusType.name)
      writer.writeString(RESPONSE_FIELDS[3], this@AllBusType.name_ar)
    }

    companion object {
      /**
       * Indexes 0 to 3 are shared by invoke and marshaller; the fourth argument, false, marks each
       * field as not optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("name_ar", "name_ar", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): AllBusType = reader.run {
        // Each !! throws NullPointerException while parsing when the server sends null for that
        // field, so a bus type is never built half filled.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The ID scalar is read through the scalar adapters and kept as a String.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
        AllBusType(
          __typename = __typename,
          id = id,
          name = name,
          name_ar = name_ar
        )
      }

      /**
       * Wraps invoke in the mapper form for code that takes a ResponseFieldMapper.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AllBusType> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Data from the response after executing this GraphQL operation
   */
  data class Data(
    val allBusTypes: List<AllBusType>
  ) : Operation.Data {
    /**
     * Writes each list item as an object through AllBusType.marshaller; if the list is null, no
     * items are written.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this@Data.allBusTypes) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("allBusTypes", "allBusTypes", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // Each element is read as an object and built by AllBusType.invoke; the !! throws if the
        // list itself is null and map { it!! } throws on any null element, so Data never holds
        // nulls, while an empty list gives an empty allBusTypes.
        val allBusTypes = reader.readList<AllBusType>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<AllBusType> { reader ->
            AllBusType(reader)
          }
        }!!.map { it!! }
        Data(
          allBusTypes = allBusTypes
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId(); it is a fixed constant and is not computed from QUERY_DOCUMENT,
     * so editing the query text leaves it unchanged.
     */
    const val OPERATION_ID: String =
        "c574c36b93ab946aa6a9834a6f8e9f00fd26578acf569600476d59dbf0a79cb1"

    /**
     * Minified once, when the companion is first used, which collapses the line breaks and
     * indentation; the field names here must match RESPONSE_FIELDS.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query getBusTypes {\n" +
          "  allBusTypes {\n" +
          "    __typename\n" +
          "    id\n" +
          "    name\n" +
          "    name_ar\n" +
          "  }\n" +
          "}"
        )

    /**
     * Matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getBusTypes"
    }
  }
}
