/*
 * Defines a GraphQL query with no variables that fetches the active cities and each city's
 * locations, and turns the JSON response into immutable Kotlin data objects. Parsing runs from
 * parse through SimpleOperationResponseParser to responseFieldMapper and then Data.invoke, which
 * reads the activeCities list and builds an ActiveCity, and nested Location objects, from each
 * entry. Each data class keeps a RESPONSE_FIELDS array in its companion, and both its reader and
 * its marshaller index that array by position. The marshallers walk the same tree in the other
 * direction and write the objects back through a ResponseWriter.
 */
package com.dalderel.bluebuscustomer.trips.search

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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.ActiveStatus
import com.dalderel.bluebuscustomer.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.io.IOException

/**
 * Holds no state: every method returns companion constants or delegates, so one instance can serve
 * any number of requests.
 */
class TripSearchCitiesQuery : Query<TripSearchCitiesQuery.Data, TripSearchCitiesQuery.Data, Operation.Variables> {
  
  override fun operationId(): String {
    return OPERATION_ID
  }
  
  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }
  
  override fun variables(): Operation.Variables {
    return Operation.EMPTY_VARIABLES
  }
  
  override fun name(): OperationName {
    return OPERATION_NAME
  }
  
  /**
   * Builds a fresh mapper on each call, with the same behaviour as Data.Mapper(); the parser hands
   * it the reader positioned at the response's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return object : ResponseFieldMapper<Data> {
      override fun map(responseReader: ResponseReader): Data {
        return Data(responseReader)
      }
    }
  }
  
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }
  
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Wraps the bytes in an okio Buffer so byte-string input goes through the same streaming parse
    // path.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }
  
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    // Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters for custom
    // scalars such as the ID fields.
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }
  
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }
  
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // The two flags mean no automatic persisted-query hash and include the full query document, so
    // the server always receives QUERY_DOCUMENT.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }
  
  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }
  
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }
  
  override fun wrapData(data: Data?): Data? {
    // Returned unchanged because this query uses Data as both its data type and its wrapped type.
    return data
  }
  
  data class Data(
    val activeCities: List<ActiveCity>
  ) : Operation.Data {
    /**
     * Writes activeCities under field 0 and delegates each city to its own marshaller, so the
     * output nests the same way as the response.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
        writer.writeList(RESPONSE_FIELDS[0], activeCities) { value, listItemWriter ->
          value?.forEach { 
            listItemWriter.writeObject(it.marshaller())
          }
        }
      }
    }
    
    companion object {
      
      
      /**
       * Both !! checks throw NullPointerException if activeCities is missing or any entry in it is
       * null. An empty JSON array produces an empty list.
       */
      operator fun invoke(reader: ResponseReader): TripSearchCitiesQuery.Data {
        return TripSearchCitiesQuery.Data(
          reader.readList<ActiveCity>(RESPONSE_FIELDS[0]) { reader1 ->
                (reader1.readObject<ActiveCity> { object_ ->
                  TripSearchCitiesQuery.ActiveCity(object_)
                })}!!.map{it!!}
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
          override fun map(responseReader: ResponseReader): Data {
            return Data(responseReader)
          }
        }
      }
      
      /**
       * Has exactly one entry, so index 0 is the only valid position for reads and writes.
       */
      val RESPONSE_FIELDS: Array<ResponseField>
      
    init {
        RESPONSE_FIELDS = arrayOf(
          ResponseField.forList("activeCities", "activeCities", null, false,  null)
         )
      }
    }
  }
  
  /**
   * The "City" default for __typename applies only to direct construction; invoke always passes
   * the value read from the response.
   */
  data class ActiveCity(
    val __typename: String = "City",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val locations: List<Location?>
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The cast holds because entry 1 is built with forCustomType. Reordering the array would
        // make this cast throw ClassCastException at runtime.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], name_en)
        writer.writeString(RESPONSE_FIELDS[3], name_ar)
        // A null location is passed on as writeObject(null), so null entries keep their positions
        // in the written list.
        writer.writeList(RESPONSE_FIELDS[4], locations) { value, listItemWriter ->
          value?.forEach { 
            listItemWriter.writeObject(it?.marshaller())
          }
        }
      }
    }
    
    companion object {
      
      
      /**
       * The locations list itself is required, through !!, but unlike activeCities its entries may
       * be null, so List<Location?> is kept without a non-null map.
       */
      operator fun invoke(reader: ResponseReader): TripSearchCitiesQuery.ActiveCity {
        return TripSearchCitiesQuery.ActiveCity(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[2])!!,
          reader.readString(RESPONSE_FIELDS[3])!!,
          reader.readList<Location>(RESPONSE_FIELDS[4]) { reader1 ->
                (reader1.readObject<Location> { object_ ->
                  TripSearchCitiesQuery.Location(object_)
                })}!!
        )
      }
      
      fun Mapper(): ResponseFieldMapper<ActiveCity> {
        return object : ResponseFieldMapper<ActiveCity> {
          override fun map(responseReader: ResponseReader): ActiveCity {
            return ActiveCity(responseReader)
          }
        }
      }
      
      val RESPONSE_FIELDS: Array<ResponseField>
      
    init {
        // Positions 0 to 4 must match the argument order in invoke and the write order in
        // marshaller; all five fields are declared non-optional.
        RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false,  null),
          ResponseField.forCustomType("id", "id", null, false,  CustomType.ID, null),
          ResponseField.forString("name_en", "name_en", null, false,  null),
          ResponseField.forString("name_ar", "name_ar", null, false,  null),
          ResponseField.forList("locations", "locations", null, false,  null)
         )
      }
    }
  }
  
  data class Location(
    val __typename: String = "Location",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val is_active: ActiveStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], name_en)
        writer.writeString(RESPONSE_FIELDS[3], name_ar)
        // Writes the enum's rawValue as a plain string, the same form that invoke reads back and
        // converts with ActiveStatus.safeValueOf.
        writer.writeString(RESPONSE_FIELDS[4], is_active.rawValue)
      }
    }
    
    companion object {
      
      
      operator fun invoke(reader: ResponseReader): TripSearchCitiesQuery.Location {
        return TripSearchCitiesQuery.Location(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[2])!!,
          reader.readString(RESPONSE_FIELDS[3])!!,
          reader.readString(RESPONSE_FIELDS[4])!!.let { ActiveStatus.safeValueOf(it) }
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Location> {
        return object : ResponseFieldMapper<Location> {
          override fun map(responseReader: ResponseReader): Location {
            return Location(responseReader)
          }
        }
      }
      
      val RESPONSE_FIELDS: Array<ResponseField>
      
    init {
        RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false,  null),
          ResponseField.forCustomType("id", "id", null, false,  CustomType.ID, null),
          ResponseField.forString("name_en", "name_en", null, false,  null),
          ResponseField.forString("name_ar", "name_ar", null, false,  null),
          ResponseField.forEnum("is_active", "is_active", null, false,  null)
         )
      }
    }
  }
  
  companion object {
    /**
     * Fixed identifier returned by operationId(). Nothing here derives it from QUERY_DOCUMENT, so
     * editing the document leaves it unchanged.
     */
    const val OPERATION_ID: String = 
        "644b1791f46e9a8d71348199b70671286cc069ce538f68943f4cc7da4f047d89"
    
    /**
     * Minified once, when the companion initialises. Each field selected here has a matching
     * RESPONSE_FIELDS entry, so adding or removing a field means updating the query, the array,
     * invoke and marshaller together.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          query tripSearchCities {
            activeCities {
              __typename
              id
              name_en
              name_ar
              locations {
                __typename
                id
                name_en
                name_ar
                is_active
              }
            }
          }
          """
            
    )
    
    /**
     * Returned by name() and matches the operation name declared inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "tripSearchCities"
      }
    }
  }
}
