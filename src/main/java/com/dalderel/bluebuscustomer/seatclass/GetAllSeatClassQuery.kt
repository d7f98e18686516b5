/*
 * Fetches every seat type, with its English and Arabic names and its facility icons, through one
 * GraphQL query that takes no variables, and converts the response into Kotlin objects and back.
 * The Apollo runtime builds the request from queryDocument, name and composeRequestBody, then
 * parses the reply through parse or responseFieldMapper. Both hand a ResponseReader to Data, which
 * builds each AllSeatType, which in turn builds each Facility, all through their companion invoke
 * functions. Each nested class keeps a RESPONSE_FIELDS array that its reader and marshaller index
 * by position, so the array, both functions and the query text must change together.
 */
package com.dalderel.bluebuscustomer.seatclass

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.ScalarTypeAdapters.Companion.DEFAULT
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class GetAllSeatClassQuery() : Query<GetAllSeatClassQuery.Data, GetAllSeatClassQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * Data is returned as it is, because the wrapped type and the parsed type are the same class
   * here.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(_source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(_source, this, scalarTypeAdapters)

  /**
   * A ByteString is written into an okio Buffer, so both input forms go through the same
   * BufferedSource parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Overloads without adapters pass DEFAULT, so callers only need custom adapters when a scalar
   * such as ID needs special handling.
   */
  override fun parse(_source: BufferedSource): Response<Data> = parse(_source, DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, DEFAULT)

  /**
   * Both shorter composeRequestBody overloads send the full query text with automatic persisted
   * queries off; only the three-argument form lets the caller choose these flags.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation =  this, autoPersistQueries =  false, withQueryDocument =  true, scalarTypeAdapters
      =  DEFAULT) 

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation =  this, autoPersistQueries =  false, withQueryDocument =  true, scalarTypeAdapters
      =  scalarTypeAdapters) 

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters,
  ): ByteString = OperationRequestBodyComposer.compose(
      operation =  this, autoPersistQueries =  autoPersistQueries, withQueryDocument =
      withQueryDocument, scalarTypeAdapters =  scalarTypeAdapters) 

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke { reader -> Data(reader) }

  data class Data(
    val allSeatTypes: List<AllSeatType>,
  ) : Operation.Data {
    /**
     * Writes allSeatTypes as a list of nested objects and hands each element to
     * AllSeatType.marshaller for its own fields.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeList(RESPONSE_FIELDS[0], allSeatTypes) { value, listItemWriter ->
          value?.forEach { value ->
              listItemWriter.writeObject(value.marshaller()) }
         }
       }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("allSeatTypes", "allSeatTypes", null, false, null)
      )

      /**
       * The list is declared non-null (the false flag), and each item is forced with !!, so a null
       * list or a null entry in the response throws NullPointerException rather than giving an
       * empty or partial list.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        allSeatTypes = reader.readList(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject { reader ->
            AllSeatType(reader) } 
        }!!.map { it!! }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
          Data(reader) }
    }
  }

  data class AllSeatType(
    val __typename: String = "SeatType",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val facilities: List<Facility?>?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // id is declared with CustomType.ID, so it goes through the scalar adapters instead of
        // writeString; the cast holds only while index 1 is built with forCustomType.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], name_en)
        writer.writeString(RESPONSE_FIELDS[3], name_ar)
        // Both the facilities list and its entries may be null; a null entry is passed on to the
        // list writer as a null object.
        writer.writeList(RESPONSE_FIELDS[4], facilities) { value, listItemWriter ->
          value?.forEach { value ->
              listItemWriter.writeObject(value?.marshaller()) }
         }
       }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name_en", "name_en", null, false, null),
        ResponseField.forString("name_ar", "name_ar", null, false, null),
        ResponseField.forList("facilities", "facilities", null, true, null)
      )

      /**
       * Reads fields in RESPONSE_FIELDS order. The four required fields use !!, so a missing
       * name_ar, for example, throws. facilities stays null when it is absent, and null items
       * inside it are kept.
       */
      operator fun invoke(reader: ResponseReader): AllSeatType = AllSeatType(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name_en = reader.readString(RESPONSE_FIELDS[2])!!,
        name_ar = reader.readString(RESPONSE_FIELDS[3])!!,
        facilities = reader.readList(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject { reader ->
            Facility(reader) } 
        }
      )

      fun Mapper(): ResponseFieldMapper<AllSeatType> = ResponseFieldMapper.invoke { reader ->
          AllSeatType(reader) }
    }
  }

  data class Facility(
    val __typename: String = "FacilitiesType",
    val icon: String,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], icon)
       }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("icon", "icon", null, false, null)
      )

      /**
       * Both strings are required: a facility without an icon makes the whole response fail to
       * parse, because the !! throws.
       */
      operator fun invoke(reader: ResponseReader): Facility = Facility(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        icon = reader.readString(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<Facility> = ResponseFieldMapper.invoke { reader ->
          Facility(reader) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "5b78caa1cb37f05b94113ce772f8714a1d8977fbb64d68622cc099f944f3bc58"

    /**
     * minify compacts the trimmed query text. The fields selected here must match the
     * RESPONSE_FIELDS arrays above, or the readers will find no value for a field they expect.
     */
    val QUERY_DOCUMENT: String = minify("""
        |query getAllSeatClass {
        |  allSeatTypes {
        |    __typename
        |    id
        |    name_en
        |    name_ar
        |    facilities {
        |      __typename
        |      icon
        |    }
        |  }
        |}
        """.trimMargin())

    /**
     * Gives the operation the name declared in the query text, so the two must stay the same.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getAllSeatClass"
    }
  }
}
