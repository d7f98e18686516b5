/*
 * Defines one GraphQL query for the Apollo client that searches for trips between two location ids
 * on a travel date, and can also ask for suggestions. A SearchTripsQuery instance holds the four
 * variables. The client sends them through variables() and composeRequestBody, which embeds
 * QUERY_DOCUMENT, and reads the reply through parse or responseFieldMapper. Parsing runs top down:
 * Data reads searchTrips, SearchTrips reads a list of Trip, and each Trip reads its BusSalon,
 * Location list and RouteLine, which in turn read Layout cells, seat types, cities and prices.
 * Each nested type pairs a private RESPONSE_FIELDS table, which its invoke reads by index, with a
 * marshaller that writes the same fields back in the same index order.
 */
package com.dalderel.bluebuscustomer.trips.search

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
import com.dalderel.bluebuscustomer.type.ActiveStatus
import com.dalderel.bluebuscustomer.type.CustomType
import com.dalderel.bluebuscustomer.type.NodeType
import com.dalderel.bluebuscustomer.type.TripStatus
import com.dalderel.bluebuscustomer.type.TripTemplateAccess
import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Each instance is one request. Data class equality and hashCode cover only the four constructor
 * arguments, so two queries with the same from, to, trip_date and get_suggestions compare equal
 * even though each has its own variables object.
 */
data class SearchTripsQuery(
    val from: String,
    val to: String,
    val trip_date: String,
    val get_suggestions:Boolean
) : Query<SearchTripsQuery.Data, SearchTripsQuery.Data, Operation.Variables> {
  /**
   * Values shared by every instance, returned unchanged by operationId(), queryDocument() and
   * name().
   */
  companion object {
    /**
     * Returned as is by operationId(). Every composeRequestBody overload that does not take the
     * flag passes autoPersistQueries = false and withQueryDocument = true, so the full document
     * goes out alongside this id unless a caller chooses otherwise.
     */
    const val OPERATION_ID: String = "778be3e96d09e1725626edd3945d5bbd234b6d345b7dffc292204d05b05890fb"

    /**
     * trimMargin strips each line up to its | so the GraphQL text keeps its nesting, and minify
     * then compacts the whitespace before the document is sent. The ${'$'} escapes produce a
     * literal dollar sign so Kotlin does not read $from as string interpolation. The field names
     * selected here are the keys that the RESPONSE_FIELDS tables below look up, so adding or
     * renaming a field means changing both places.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query searchTrips(${'$'}from: ID!, ${'$'}to: ID!, ${'$'}trip_date: String!, ${'$'}get_suggestions:Boolean!) {
        |  searchTrips(from_location_id: ${'$'}from, to_location_id: ${'$'}to, travel_date:   ${'$'}trip_date, get_suggestions : ${'$'}get_suggestions) {
        |    __typename
        |    isSuggestion
        |    allFullyBooked
        |    areSameCityTrips
        |    trips {
        |      __typename
        |      id
        |      ref_code
        |      total_seats_count
        |      hold_seats_count
        |      booked_seats_count
        |      available_seats_count
        |      occupancy_percentage
        |      access_level
        |      date
        |      fromTime
        |      fromDate
        |      toDate
        |      toTime
        |      status
        |      is_active
        |      busSalon {
        |        __typename
        |        id
        |        name
        |        layout {
        |          __typename
        |          key
        |          rows
        |          cols
        |          type
        |          seat_type_id
        |          numbering
        |        }
        |        seat_types {
        |          __typename
        |          id
        |          name_en
        |          name_ar
        |          rows
        |          cols
        |        }
        |      }
        |      locations {
        |        __typename
        |        id
        |        city {
        |          __typename
        |          id
        |          code
        |          name_en
        |          name_ar
        |        }
        |        name_en
        |        name_ar
        |      }
        |      routeLine {
        |        __typename
        |        id
        |        from_city {
        |          __typename
        |          id
        |          code
        |          name_en
        |          name_ar
        |        }
        |        to_city {
        |          __typename
        |          id
        |          code
        |          name_en
        |          name_ar
        |        }
        |        prices {
        |          __typename
        |          id
        |          seat_type {
        |            __typename
        |            id
        |            name_en
        |            name_ar
        |            rows
        |            cols
        |          }
        |          price
        |        }
        |      }
        |    }
        |  }
        |}
        """.trimMargin()
    )

    /**
     * Reports the operation as searchTrips, the same name the query declares inside
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "searchTrips"
    }
  }

  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * The raw data type and the wrapped data type are both Data, so the parsed value passes through
   * unchanged, including null.
   */
  override fun wrapData(data: Data?): Data? = data

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Writes the variables into the request body. from and to go through the ID custom scalar
    // adapter, while trip_date and get_suggestions are written as plain String and Boolean. This
    // matches the ID!, ID!, String! and Boolean! declarations in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("from", CustomType.ID, this@SearchTripsQuery.from)
      writer.writeCustom("to", CustomType.ID, this@SearchTripsQuery.to)
      writer.writeString("trip_date", this@SearchTripsQuery.trip_date)
      writer.writeBoolean("get_suggestions", this@SearchTripsQuery.get_suggestions)
    }

    // Builds a new map on every call with the same four keys. These are the names that the
    // variableName entries in Data.RESPONSE_FIELDS refer to, so a renamed key would no longer line
    // up with the field arguments.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
      it["from"] = from
      it["to"] = to
      it["trip_date"] = trip_date
      it["get_suggestions"]=get_suggestions
    }
  }

  /**
   * Returns the single variables object created with this instance, so every call yields the same
   * object.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * Root mapper handed to the client. It passes the reader to Data.invoke, which starts the
   * top-down read of the whole response tree.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { Data(it) }
  }

  /**
   * Parses a complete JSON reply through this operation's mapper. The given adapters convert
   * custom scalars such as ID and DATE.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  /**
   * Wraps the bytes in an Okio Buffer so they take the same BufferedSource path as the overload
   * above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  /**
   * Uses ScalarTypeAdapters.DEFAULT for callers that register no custom scalar adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  /**
   * Bytes plus default adapters. This routes through the ByteString overload and then the
   * BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  /**
   * Body with the full query text and automatic persisted queries turned off, using the caller's
   * scalar adapters to encode the ID variables.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )
  }

  /**
   * Same body as the overload above, but with the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )
  }

  /**
   * Lets the caller choose whether to send the persisted-query hash and whether to include the
   * query text. For example, autoPersistQueries = true with withQueryDocument = false sends the
   * request without the document string.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )
  }

  /**
   * One cell of a bus salon's seat grid. key, rows, cols and type are required, while seat_type_id
   * and numbering may be null. rows and cols are lists of ints rather than single numbers, and
   * type is a NodeType built from its raw string when read.
   */
  data class Layout(
    val __typename: String = "Node",
    val key: Int,
    val rows: List<Int>,
    val cols: List<Int>,
    val type: NodeType,
    val seat_type_id: String?,
    val numbering: String?
  ) {
    /**
     * Writes fields in RESPONSE_FIELDS index order. rows and cols are written item by item as
     * ints, and type is written as its rawValue string so that reading it back passes through
     * NodeType.safeValueOf again.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], key)
      it.writeList(RESPONSE_FIELDS[2], rows) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeInt(item) }
      }
      it.writeList(RESPONSE_FIELDS[3], cols) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeInt(item) }
      }
      it.writeString(RESPONSE_FIELDS[4], type.rawValue)
      // seat_type_id goes through the ID custom scalar adapter and may be null, since its field is
      // declared optional.
      it.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, seat_type_id)
      it.writeString(RESPONSE_FIELDS[6], numbering)
    }

    companion object {
      /**
       * The fourth argument of each ResponseField marks the field as optional. Index positions
       * here are shared with marshaller and invoke, so inserting or reordering an entry means
       * updating both of them.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("key", "key", null, false, null),
        ResponseField.forList("rows", "rows", null, false, null),
        ResponseField.forList("cols", "cols", null, false, null),
        ResponseField.forEnum("type", "type", null, false, null),
        ResponseField.forCustomType("seat_type_id", "seat_type_id", null,
            true, CustomType.ID, null),
        ResponseField.forString("numbering", "numbering", null, true, null)
      )

      /**
       * Each !! throws a NullPointerException out of invoke when a required field comes back null,
       * so a cell without key, rows, cols or type cannot be built. map { it!! } applies the same
       * rule to every element of rows and cols, and yields an empty list for an empty array.
       */
      operator fun invoke(reader: ResponseReader): Layout {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val key = reader.readInt(RESPONSE_FIELDS[1])!!
        val rows = reader.readList(RESPONSE_FIELDS[2]) { listItemReader ->
          listItemReader.readInt()
        }!!.map { it!! }
        val cols = reader.readList(RESPONSE_FIELDS[3]) { listItemReader ->
          listItemReader.readInt()
        }!!.map { it!! }
        // type is read as a raw string here and converted with NodeType.safeValueOf when the
        // Layout is built below.
        val type = reader.readString(RESPONSE_FIELDS[4])!!
        val seat_type_id = reader.readCustomType<String>(RESPONSE_FIELDS[5] as
            ResponseField.CustomTypeField)
        val numbering = reader.readString(RESPONSE_FIELDS[6])
        return Layout(
            __typename = __typename,
            key = key,
            rows = rows,
            cols = cols,
            type = NodeType.safeValueOf(type),
            seat_type_id = seat_type_id,
            numbering = numbering
        )
      }
      /**
       * Wraps invoke for code that needs a ResponseFieldMapper instead of a direct call.
       */
      fun Mapper(): ResponseFieldMapper<Layout> = ResponseFieldMapper { Layout(it) }
    }
  }

  /**
   * A seat category listed in BusSalon.seat_types, with every field required. Seat_type1 has the
   * same fields and tables but is a separate type used under Price, so a value of one cannot be
   * passed where the other is expected without copying.
   */
  data class Seat_type(
    val __typename: String = "SeatType",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val rows: Int,
    val cols: Int
  ) {
    /**
     * Writes the six fields in table order, with id through the ID custom scalar adapter.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], name_en)
      it.writeString(RESPONSE_FIELDS[3], name_ar)
      it.writeInt(RESPONSE_FIELDS[4], rows)
      it.writeInt(RESPONSE_FIELDS[5], cols)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name_en", "name_en", null, false, null),
        ResponseField.forString("name_ar", "name_ar", null, false, null),
        ResponseField.forInt("rows", "rows", null, false, null),
        ResponseField.forInt("cols", "cols", null, false, null)
      )

      /**
       * A null in any of the six fields throws a NullPointerException from the matching !!.
       */
      operator fun invoke(reader: ResponseReader): Seat_type {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)!!
        val name_en = reader.readString(RESPONSE_FIELDS[2])!!
        val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
        val rows = reader.readInt(RESPONSE_FIELDS[4])!!
        val cols = reader.readInt(RESPONSE_FIELDS[5])!!
        return Seat_type(
            __typename = __typename,
            id = id,
            name_en = name_en,
            name_ar = name_ar,
            rows = rows,
            cols = cols
        )
      }
      fun Mapper(): ResponseFieldMapper<Seat_type> = ResponseFieldMapper { Seat_type(it) }
    }
  }

  /**
   * The salon a trip runs with. layout is a two-level list: the outer list holds rows and each
   * inner list holds that row's Layout cells. For example, layout[1][0] is the first cell of the
   * second row.
   */
  data class BusSalon(
    val __typename: String = "BusSalon",
    val id: String,
    val name: String,
    val layout: List<List<Layout>>,
    val seat_types: List<Seat_type>
  ) {
    /**
     * Writes the same nested shape back: for each row, a nested list writer emits every cell
     * through that cell's own marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], name)
      it.writeList(RESPONSE_FIELDS[3], layout) { items, listItemWriter ->
        items?.forEach { row ->
          listItemWriter.writeList(row) { nodes, nodeWriter ->
            nodes?.forEach { node -> nodeWriter.writeObject(node.marshaller()) }
          }
        }
      }
      it.writeList(RESPONSE_FIELDS[4], seat_types) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forList("layout", "layout", null, false, null),
        ResponseField.forList("seat_types", "seat_types", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): BusSalon {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        // Reads the layout grid as a list of row lists. Each inner reader builds its cells with
        // Layout.invoke, so a row keeps the order its cells had in the response.
        val layout = reader.readList(RESPONSE_FIELDS[3]) { listItemReader ->
          listItemReader.readList { rowReader ->
            rowReader.readObject<Layout> { Layout(it) }
          }
        }!! as List<List<Layout>>
        // seat_types is required, and every element is asserted non-null, so a null entry throws
        // instead of being dropped.
        val seat_types = reader.readList(RESPONSE_FIELDS[4]) { listItemReader ->
          listItemReader.readObject<Seat_type> { Seat_type(it) }
        }!!.map { it!! }
        return BusSalon(
            __typename = __typename,
            id = id,
            name = name,
            layout = layout,
            seat_types = seat_types
        )
      }
      fun Mapper(): ResponseFieldMapper<BusSalon> = ResponseFieldMapper { BusSalon(it) }
    }
  }

  /**
   * A location's city, with all five fields required. From_city and To_city carry the same fields
   * but are distinct Kotlin types.
   */
  data class City(
    val __typename: String = "City",
    val id: String,
    val code: String,
    val name_en: String,
    val name_ar: String
  ) {
    /**
     * Writes the fields in table order, with id through the ID custom scalar adapter.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], code)
      it.writeString(RESPONSE_FIELDS[3], name_en)
      it.writeString(RESPONSE_FIELDS[4], name_ar)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("code", "code", null, false, null),
        ResponseField.forString("name_en", "name_en", null, false, null),
        ResponseField.forString("name_ar", "name_ar", null, false, null)
      )

      /**
       * A null id, code or name throws a NullPointerException from the matching !!.
       */
      operator fun invoke(reader: ResponseReader): City {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val code = reader.readString(RESPONSE_FIELDS[2])!!
        val name_en = reader.readString(RESPONSE_FIELDS[3])!!
        val name_ar = reader.readString(RESPONSE_FIELDS[4])!!
        return City(
            __typename = __typename,
            id = id,
            code = code,
            name_en = name_en,
            name_ar = name_ar
        )
      }
      fun Mapper(): ResponseFieldMapper<City> = ResponseFieldMapper { City(it) }
    }
  }

  /**
   * A stop of a trip. city is the only nullable field. id, name_en and name_ar are required.
   */
  data class Location(
    val __typename: String = "Location",
    val id: String,
    val city: City?,
    val name_en: String,
    val name_ar: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      // city?.marshaller() passes null when the location has no city, which matches the optional
      // city entry in the table.
      it.writeObject(RESPONSE_FIELDS[2], city?.marshaller())
      it.writeString(RESPONSE_FIELDS[3], name_en)
      it.writeString(RESPONSE_FIELDS[4], name_ar)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forObject("city", "city", null, true, null),
        ResponseField.forString("name_en", "name_en", null, false, null),
        ResponseField.forString("name_ar", "name_ar", null, false, null)
      )

      /**
       * Reads the fields in table order, and only the city may come back null.
       */
      operator fun invoke(reader: ResponseReader): Location {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        // No !! is applied here, so a null city in the response produces a Location with city =
        // null instead of an exception.
        val city = reader.readObject<City>(RESPONSE_FIELDS[2]) {
          City(it)
        }
        val name_en = reader.readString(RESPONSE_FIELDS[3])!!
        val name_ar = reader.readString(RESPONSE_FIELDS[4])!!
        return Location(
            __typename = __typename,
            id = id,
            city = city,
            name_en = name_en,
            name_ar = name_ar
        )
      }
      fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper { Location(it) }
    }
  }

  /**
   * Origin city of a route line, with the same five required fields as City.
   */
  data class From_city(
    val __typename: String = "City",
    val id: String,
    val code: String,
    val name_en: String,
    val name_ar: String
  ) {
    /**
     * Writes the fields in table order, with id through the ID custom scalar adapter.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], code)
      it.writeString(RESPONSE_FIELDS[3], name_en)
      it.writeString(RESPONSE_FIELDS[4], name_ar)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("code", "code", null, false, null),
        ResponseField.forString("name_en", "name_en", null, false, null),
        ResponseField.forString("name_ar", "name_ar", null, false, null)
      )

      /**
       * A null in any field throws a NullPointerException from the matching !!.
       */
      operator fun invoke(reader: ResponseReader): From_city {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)!!
        val code = reader.readString(RESPONSE_FIELDS[2])!!
        val name_en = reader.readString(RESPONSE_FIELDS[3])!!
        val name_ar = reader.readString(RESPONSE_FIELDS[4])!!
        return From_city(
            __typename = __typename,
            id = id,
            code = code,
            name_en = name_en,
            name_ar = name_ar
        )
      }
      fun Mapper(): ResponseFieldMapper<From_city> = ResponseFieldMapper { From_city(it) }
    }
  }

  /**
   * Destination city of a route line, with the same five required fields as City.
   */
  data class To_city(
    val __typename: String = "City",
    val id: String,
    val code: String,
    val name_en: String,
    val name_ar: String
  ) {
    /**
     * Writes the fields in table order, with id through the ID custom scalar adapter.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], code)
      it.writeString(RESPONSE_FIELDS[3], name_en)
      it.writeString(RESPONSE_FIELDS[4], name_ar)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("code", "code", null, false, null),
        ResponseField.forString("name_en", "name_en", null, false, null),
        ResponseField.forString("name_ar", "name_ar", null, false, null)
      )

      /**
       * A null in any field throws a NullPointerException from the matching !!.
       */
      operator fun invoke(reader: ResponseReader): To_city {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)!!
        val code = reader.readString(RESPONSE_FIELDS[2])!!
        val name_en = reader.readString(RESPONSE_FIELDS[3])!!
        val name_ar = reader.readString(RESPONSE_FIELDS[4])!!
        return To_city(
            __typename = __typename,
            id = id,
            code = code,
            name_en = name_en,
            name_ar = name_ar
        )
      }
      fun Mapper(): ResponseFieldMapper<To_city> = ResponseFieldMapper { To_city(it) }
    }
  }

  /**
   * Seat type nested inside a Price, with the same six required fields as Seat_type.
   */
  data class Seat_type1(
    val __typename: String = "SeatType",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val rows: Int,
    val cols: Int
  ) {
    /**
     * Writes the six fields in table order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], name_en)
      it.writeString(RESPONSE_FIELDS[3], name_ar)
      it.writeInt(RESPONSE_FIELDS[4], rows)
      it.writeInt(RESPONSE_FIELDS[5], cols)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name_en", "name_en", null, false, null),
        ResponseField.forString("name_ar", "name_ar", null, false, null),
        ResponseField.forInt("rows", "rows", null, false, null),
        ResponseField.forInt("cols", "cols", null, false, null)
      )

      /**
       * A null in any field throws a NullPointerException from the matching !!.
       */
      operator fun invoke(reader: ResponseReader): Seat_type1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)!!
        val name_en = reader.readString(RESPONSE_FIELDS[2])!!
        val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
        val rows = reader.readInt(RESPONSE_FIELDS[4])!!
        val cols = reader.readInt(RESPONSE_FIELDS[5])!!
        return Seat_type1(
            __typename = __typename,
            id = id,
            name_en = name_en,
            name_ar = name_ar,
            rows = rows,
            cols = cols
        )
      }
      fun Mapper(): ResponseFieldMapper<Seat_type1> = ResponseFieldMapper { Seat_type1(it) }
    }
  }

  /**
   * Price of one seat type on a route line. seat_type and price are both required, and price is
   * held as a Double.
   */
  data class Price(
    val __typename: String = "TripRouteLinePrice",
    val id: String,
    val seat_type: Seat_type1,
    val price: Double
  ) {
    /**
     * seat_type is non-null, so its marshaller is called directly, without a null check.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeObject(RESPONSE_FIELDS[2], seat_type.marshaller())
      it.writeDouble(RESPONSE_FIELDS[3], price)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forObject("seat_type", "seat_type", null, false, null),
        ResponseField.forDouble("price", "price", null, false, null)
      )

      /**
       * Reads the nested seat type through Seat_type1.invoke. A null seat_type or price throws a
       * NullPointerException from !!.
       */
      operator fun invoke(reader: ResponseReader): Price {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)!!
        val seat_type = reader.readObject<Seat_type1>(RESPONSE_FIELDS[2]) {
          Seat_type1(it)
        }!!
        val price = reader.readDouble(RESPONSE_FIELDS[3])!!
        return Price(
            __typename = __typename,
            id = id,
            seat_type = seat_type,
            price = price
        )
      }
      fun Mapper(): ResponseFieldMapper<Price> = ResponseFieldMapper { Price(it) }
    }
  }

  /**
   * Route between two cities, with one Price entry per seat type offered. from_city, to_city and
   * prices are all required.
   */
  data class RouteLine(
    val __typename: String = "TripRouteLine",
    val id: String,
    val from_city: From_city,
    val to_city: To_city,
    val prices: List<Price>
  ) {
    /**
     * Writes both city objects through their own marshallers, then each price in list order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeObject(RESPONSE_FIELDS[2], from_city.marshaller())
      it.writeObject(RESPONSE_FIELDS[3], to_city.marshaller())
      it.writeList(RESPONSE_FIELDS[4], prices) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forObject("from_city", "from_city", null, false, null),
        ResponseField.forObject("to_city", "to_city", null, false, null),
        ResponseField.forList("prices", "prices", null, false, null)
      )

      /**
       * An empty prices array yields an empty list. A null prices field, a null price entry or a
       * null city throws from the matching !!.
       */
      operator fun invoke(reader: ResponseReader): RouteLine {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val from_city = reader.readObject<From_city>(RESPONSE_FIELDS[2]) {
          From_city(it)
        }!!
        val to_city = reader.readObject<To_city>(RESPONSE_FIELDS[3]) {
          To_city(it)
        }!!
        val prices = reader.readList(RESPONSE_FIELDS[4]) { listItemReader ->
          listItemReader.readObject<Price> { Price(it) }
        }!!.map { it!! }
        return RouteLine(
            __typename = __typename,
            id = id,
            from_city = from_city,
            to_city = to_city,
            prices = prices
        )
      }
      fun Mapper(): ResponseFieldMapper<RouteLine> = ResponseFieldMapper { RouteLine(it) }
    }
  }

  /**
   * One trip returned by the search. The four seat counts and occupancy_percentage are nullable,
   * and busSalon may also be null. Every other field is required. date, fromDate and toDate are
   * DATE custom scalars held as String. fromTime and toTime are plain strings. access_level,
   * status and is_active are typed enums built from raw strings.
   */
  data class Trip(
    val __typename: String = "TripResponse",
    val id: String,
    val ref_code: String,
    val total_seats_count: Int?,
    val hold_seats_count: Int?,
    val booked_seats_count: Int?,
    val available_seats_count: Int?,
    val occupancy_percentage: Double?,
    val access_level: TripTemplateAccess,
    val date: String,
    val fromTime: String,
    val fromDate: String,
    val toDate: String,
    val toTime: String,
    val status: TripStatus,
    val is_active: ActiveStatus,
    val busSalon: BusSalon?,
    val locations: List<Location>,
    val routeLine: RouteLine
  ) {
    /**
     * Nullable counts and occupancy are written as null when absent. The three enums go out as
     * their rawValue strings, and busSalon uses ?. so a trip without a salon writes null for it.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], ref_code)
      it.writeInt(RESPONSE_FIELDS[3], total_seats_count)
      it.writeInt(RESPONSE_FIELDS[4], hold_seats_count)
      it.writeInt(RESPONSE_FIELDS[5], booked_seats_count)
      it.writeInt(RESPONSE_FIELDS[6], available_seats_count)
      it.writeDouble(RESPONSE_FIELDS[7], occupancy_percentage)
      it.writeString(RESPONSE_FIELDS[8], access_level.rawValue)
      it.writeCustom(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField, date)
      it.writeString(RESPONSE_FIELDS[10], fromTime)
      it.writeCustom(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField, fromDate)
      it.writeCustom(RESPONSE_FIELDS[12] as ResponseField.CustomTypeField, toDate)
      it.writeString(RESPONSE_FIELDS[13], toTime)
      it.writeString(RESPONSE_FIELDS[14], status.rawValue)
      it.writeString(RESPONSE_FIELDS[15], is_active.rawValue)
      it.writeObject(RESPONSE_FIELDS[16], busSalon?.marshaller())
      it.writeList(RESPONSE_FIELDS[17], locations) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      it.writeObject(RESPONSE_FIELDS[18], routeLine.marshaller())
    }

    companion object {
      /**
       * Nineteen entries, indexes 0 to 18, which marshaller and invoke address by position. For
       * example, index 16 is busSalon and index 18 is routeLine in all three places, so any
       * reordering must be made in each of them.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("ref_code", "ref_code", null, false, null),
        ResponseField.forInt("total_seats_count", "total_seats_count", null,
            true, null),
        ResponseField.forInt("hold_seats_count", "hold_seats_count", null,
            true, null),
        ResponseField.forInt("booked_seats_count", "booked_seats_count", null,
            true, null),
        ResponseField.forInt("available_seats_count", "available_seats_count",
            null, true, null),
        ResponseField.forDouble("occupancy_percentage", "occupancy_percentage",
            null, true, null),
        ResponseField.forEnum("access_level", "access_level", null, false, null),
        ResponseField.forCustomType("date", "date", null, false, CustomType.DATE,
            null),
        ResponseField.forString("fromTime", "fromTime", null, false, null),
        ResponseField.forCustomType("fromDate", "fromDate", null, false,
            CustomType.DATE, null),
        ResponseField.forCustomType("toDate", "toDate", null, false,
            CustomType.DATE, null),
        ResponseField.forString("toTime", "toTime", null, false, null),
        ResponseField.forEnum("status", "status", null, false, null),
        ResponseField.forEnum("is_active", "is_active", null, false, null),
        ResponseField.forObject("busSalon", "busSalon", null, true, null),
        ResponseField.forList("locations", "locations", null, false, null),
        ResponseField.forObject("routeLine", "routeLine", null, false, null)
      )

      /**
       * Reads the fields in table order and then converts the three enum strings while building
       * the Trip.
       */
      operator fun invoke(reader: ResponseReader): Trip {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val ref_code = reader.readString(RESPONSE_FIELDS[2])!!
        // No !! is applied to the four seat counts or to occupancy_percentage below, so a null in
        // the response stays null instead of throwing.
        val total_seats_count = reader.readInt(RESPONSE_FIELDS[3])
        val hold_seats_count = reader.readInt(RESPONSE_FIELDS[4])
        val booked_seats_count = reader.readInt(RESPONSE_FIELDS[5])
        val available_seats_count = reader.readInt(RESPONSE_FIELDS[6])
        val occupancy_percentage = reader.readDouble(RESPONSE_FIELDS[7])
        // The enum fields are read as raw strings and converted with safeValueOf in the
        // constructor call below.
        val access_level = reader.readString(RESPONSE_FIELDS[8])!!
        // The DATE custom scalars are read with readCustomType<String>, so the Trip holds whatever
        // String the registered adapter produces.
        val date = reader.readCustomType<String>(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField)!!
        val fromTime = reader.readString(RESPONSE_FIELDS[10])!!
        val fromDate = reader.readCustomType<String>(RESPONSE_FIELDS[11] as
            ResponseField.CustomTypeField)!!
        val toDate = reader.readCustomType<String>(RESPONSE_FIELDS[12] as
            ResponseField.CustomTypeField)!!
        val toTime = reader.readString(RESPONSE_FIELDS[13])!!
        val status = reader.readString(RESPONSE_FIELDS[14])!!
        val is_active = reader.readString(RESPONSE_FIELDS[15])!!
        // busSalon is optional, so a null salon is kept as null rather than asserted.
        val busSalon = reader.readObject<BusSalon>(RESPONSE_FIELDS[16]) {
          BusSalon(it)
        }
        // locations is required and every element must be non-null. An empty array gives an empty
        // list.
        val locations = reader.readList(RESPONSE_FIELDS[17]) { listItemReader ->
          listItemReader.readObject<Location> { Location(it) }
        }!!.map { it!! }
        // routeLine is required, so a null value throws a NullPointerException from !!.
        val routeLine = reader.readObject<RouteLine>(RESPONSE_FIELDS[18]) {
          RouteLine(it)
        }!!
        return Trip(
            __typename = __typename,
            id = id,
            ref_code = ref_code,
            total_seats_count = total_seats_count,
            hold_seats_count = hold_seats_count,
            booked_seats_count = booked_seats_count,
            available_seats_count = available_seats_count,
            occupancy_percentage = occupancy_percentage,
            access_level = TripTemplateAccess.safeValueOf(access_level),
            date = date,
            fromTime = fromTime,
            fromDate = fromDate,
            toDate = toDate,
            toTime = toTime,
            status = TripStatus.safeValueOf(status),
            is_active = ActiveStatus.safeValueOf(is_active) ,
            busSalon = busSalon,
            locations = locations,
            routeLine = routeLine
        )
      }
      fun Mapper(): ResponseFieldMapper<Trip> = ResponseFieldMapper { Trip(it) }
    }
  }

  /**
   * Top-level search result: three optional Boolean flags and an optional trip list. Only
   * __typename is required, so a reply with null flags or null trips still parses.
   */
  data class SearchTrips(
    val __typename: String = "searchTripResponse",
    val isSuggestion: Boolean?,
    val allFullyBooked: Boolean?,
    val areSameCityTrips:Boolean?,
    val trips: List<Trip>?
  ) {
    /**
     * Null flags are written as null, and the ?. on the items lets a null trips list pass through
     * the list writer without iteration.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeBoolean(RESPONSE_FIELDS[1], isSuggestion)
      it.writeBoolean(RESPONSE_FIELDS[2], allFullyBooked)
      it.writeBoolean(RESPONSE_FIELDS[3], areSameCityTrips)
      it.writeList(RESPONSE_FIELDS[4], trips) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("isSuggestion", "isSuggestion", null, true, null),
        ResponseField.forBoolean("allFullyBooked", "allFullyBooked", null, true, null),
        ResponseField.forBoolean("areSameCityTrips", "areSameCityTrips", null, true, null),
        ResponseField.forList("trips", "trips", null, true, null)
      )

      /**
       * Reads the three flags without !!, so each may be null on the resulting object.
       */
      operator fun invoke(reader: ResponseReader): SearchTrips {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val isSuggestion = reader.readBoolean(RESPONSE_FIELDS[1])
        val allFullyBooked = reader.readBoolean(RESPONSE_FIELDS[2])
        val areSameCityTrips = reader.readBoolean(RESPONSE_FIELDS[3])
        // trips is optional, so no !! is applied to the list. Each element is built with
        // Trip.invoke.
        val trips = reader.readList(RESPONSE_FIELDS[4]) { listItemReader ->
          listItemReader.readObject<Trip> { Trip(it) }
        } as List<Trip>?
        return SearchTrips(
            __typename = __typename,
            isSuggestion = isSuggestion,
            allFullyBooked = allFullyBooked,
            areSameCityTrips=areSameCityTrips,
            trips = trips
        )
      }
      fun Mapper(): ResponseFieldMapper<SearchTrips> = ResponseFieldMapper { SearchTrips(it) }
    }
  }

  /**
   * Root of the parsed response. It holds only the searchTrips field selected at the top of
   * QUERY_DOCUMENT.
   */
  data class Data(
    val searchTrips: SearchTrips
  ) : Operation.Data {
    /**
     * Writes searchTrips back through its own marshaller, which recurses down through trips and
     * their nested objects.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], searchTrips.marshaller())
    }

    companion object {
      /**
       * The argument map ties each searchTrips argument to a query variable by name:
       * from_location_id to from, to_location_id to to, travel_date to trip_date, and
       * get_suggestions to get_suggestions. These names match the call in QUERY_DOCUMENT and the
       * keys of valueMap.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("searchTrips", "searchTrips", mapOf<String, Any?>(
          "from_location_id" to mapOf<String, Any?>(
            "kind" to "Variable",
            "variableName" to "from"
          ),
          "to_location_id" to mapOf<String, Any?>(
            "kind" to "Variable",
            "variableName" to "to"
          ),
          "travel_date" to mapOf<String, Any?>(
            "kind" to "Variable",
            "variableName" to "trip_date"
          ),
          "get_suggestions" to mapOf<String,Any?>(
                  "kind" to "Variable",
                  "variableName" to "get_suggestions"
          )
        ), false, null)
      )

      /**
       * searchTrips is required, so a response whose data holds null for it throws a
       * NullPointerException from !! before any nested type is read.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val searchTrips = reader.readObject<SearchTrips>(RESPONSE_FIELDS[0]) {
          SearchTrips(it)
        }!!
        return Data(
            searchTrips = searchTrips
        )
      }

      /**
       * Builds the same mapper that responseFieldMapper returns, for code that wants it without a
       * query instance.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    }
  }
}
