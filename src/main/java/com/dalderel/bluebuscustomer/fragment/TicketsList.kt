/*
 * Turns a GraphQL response on a Cart into nested immutable Kotlin data classes, and writes those
 * objects back out in the same shape. Each class reads itself through a companion
 * `invoke(reader)`, which Apollo reaches through `Mapper()`, and writes itself through
 * `marshaller()`. Both directions index into that class's own private `RESPONSE_FIELDS` array, so
 * the positions used in `invoke`, in `marshaller` and in the array must stay in step. Fields
 * declared non-optional are forced with `!!` while reading, so a null or missing value for any of
 * them makes parsing throw instead of producing an object. `FRAGMENT_DEFINITION` holds the query
 * text whose selections these classes mirror.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.type.CustomType

/**
 * The `tickets` list itself is required, but its element type is `Ticket?`, so individual entries
 * may be null. Two tickets are equal when all their fields match, because these are data classes.
 */
data class TicketsList(
  val __typename: String = "Cart",
  val tickets: List<Ticket?>
) : GraphqlFragment {
  /**
   * Writes the two fields in array order: `__typename` at index 0, then `tickets` at index 1.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // For each element, a null ticket is passed to `writeObject` as null through
    // `item?.marshaller()`, so list positions are kept rather than dropped. For example, `[t1,
    // null]` still writes two entries.
    writer.writeList(RESPONSE_FIELDS[1], tickets) { value, listItemWriter ->
      value?.forEach { item ->
        listItemWriter.writeObject(item?.marshaller())
      }
    }
  }

  /**
   * Only `original_price` and `qr_code_name` are nullable here, matching the `true` optional flags
   * at indices 8 and 9 of `RESPONSE_FIELDS`. Every other field must be present in the response.
   */
  data class Ticket(
    val __typename: String = "Ticket",
    val id: String,
    val trip: Trip,
    val from_date: String,
    val from_location: From_location,
    val to_location: To_location,
    val seat_number: Int,
    val price: Double,
    val original_price: Double?,
    val qr_code_name: String?,
    val seat_type: Seat_type,
    val code: String,
    val routeLine: RouteLine
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast to `CustomTypeField` holds only because index 1 was built with `forCustomType`.
      // If a plain field were moved into that slot, the cast would throw `ClassCastException` when
      // this runs.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeObject(RESPONSE_FIELDS[2], trip.marshaller())
      // `from_date` is declared with `CustomType.DATE` in the field table, but it is held and read
      // back as a `String` through `readCustomType<String>`, not as a date object.
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, from_date)
      writer.writeObject(RESPONSE_FIELDS[4], from_location.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], to_location.marshaller())
      writer.writeInt(RESPONSE_FIELDS[6], seat_number)
      writer.writeDouble(RESPONSE_FIELDS[7], price)
      // `writeDouble` is given the nullable `original_price` directly, so a missing original price
      // is written as null.
      writer.writeDouble(RESPONSE_FIELDS[8], original_price)
      writer.writeString(RESPONSE_FIELDS[9], qr_code_name)
      writer.writeObject(RESPONSE_FIELDS[10], seat_type.marshaller())
      // `code` is an ordinary string field, unlike `id`, which goes through the ID custom type.
      writer.writeString(RESPONSE_FIELDS[11], code)
      writer.writeObject(RESPONSE_FIELDS[12], routeLine.marshaller())
    }

    companion object {
      /**
       * Because this is an `operator fun invoke`, `Ticket(reader)` resolves here, not to the
       * constructor. Arguments are positional, so the first one replaces the default `__typename`.
       * Each nested object is built by its own `invoke` inside `readObject`, and then forced
       * non-null.
       */
      operator fun invoke(reader: ResponseReader): Ticket = Ticket(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readObject<Trip>(RESPONSE_FIELDS[2]) { reader ->
            Trip(reader)
          }!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
          reader.readObject<From_location>(RESPONSE_FIELDS[4]) { reader ->
            From_location(reader)
          }!!,
          reader.readObject<To_location>(RESPONSE_FIELDS[5]) { reader ->
            To_location(reader)
          }!!,
          reader.readInt(RESPONSE_FIELDS[6])!!,
          reader.readDouble(RESPONSE_FIELDS[7])!!,
          reader.readDouble(RESPONSE_FIELDS[8]),
          reader.readString(RESPONSE_FIELDS[9]),
          reader.readObject<Seat_type>(RESPONSE_FIELDS[10]) { reader ->
            Seat_type(reader)
          }!!,
          reader.readString(RESPONSE_FIELDS[11])!!,
          reader.readObject<RouteLine>(RESPONSE_FIELDS[12]) { reader ->
            RouteLine(reader)
          }!!
      )

      /**
       * Wraps `invoke` in Apollo's `ResponseFieldMapper` interface, so callers can hand it to the
       * library to parse a `Ticket` from a reader.
       */
      fun Mapper(): ResponseFieldMapper<Ticket> = ResponseFieldMapper.invoke { Ticket(it) }

      /**
       * Each entry gives the response key, the schema field name, no arguments, an optional flag
       * and no conditions. Custom types also carry their scalar type. For example, index 8
       * (`original_price`) is the one double marked optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forObject("trip", "trip", null, false, null),
          ResponseField.forCustomType("from_date", "from_date", null, false, CustomType.DATE, null),
          ResponseField.forObject("from_location", "from_location", null, false, null),
          ResponseField.forObject("to_location", "to_location", null, false, null),
          ResponseField.forInt("seat_number", "seat_number", null, false, null),
          ResponseField.forDouble("price", "price", null, false, null),
          ResponseField.forDouble("original_price", "original_price", null, true, null),
          ResponseField.forString("qr_code_name", "qr_code_name", null, true, null),
          ResponseField.forObject("seat_type", "seat_type", null, false, null),
          ResponseField.forString("code", "code", null, false, null),
          ResponseField.forObject("routeLine", "routeLine", null, false, null)
      )
    }
  }

  /**
   * Holds only the typename and the ID of the route line the ticket belongs to.
   */
  data class RouteLine(
    val __typename: String = "TripRouteLine",
    val id: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    }

    companion object {
      /**
       * Reads the typename, then the ID through the ID custom type. Both are required.
       */
      operator fun invoke(reader: ResponseReader): RouteLine = RouteLine(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      )

      fun Mapper(): ResponseFieldMapper<RouteLine> = ResponseFieldMapper.invoke { RouteLine(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
      )
    }
  }

  /**
   * Seat type with English and Arabic names. All four fields are required, so a null name fails
   * parsing.
   */
  data class Seat_type(
    val __typename: String = "SeatType",
    val id: String,
    val name_en: String,
    val name_ar: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name_en)
      writer.writeString(RESPONSE_FIELDS[3], name_ar)
    }

    companion object {
      /**
       * Reads the four fields in the same index order that `marshaller` writes them.
       */
      operator fun invoke(reader: ResponseReader): Seat_type = Seat_type(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[2])!!,
          reader.readString(RESPONSE_FIELDS[3])!!
      )

      fun Mapper(): ResponseFieldMapper<Seat_type> = ResponseFieldMapper.invoke { Seat_type(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("name_en", "name_en", null, false, null),
          ResponseField.forString("name_ar", "name_ar", null, false, null)
      )
    }
  }

  /**
   * Destination of the ticket. It has the same shape as `From_location`, but refers to `City1`
   * rather than `City`, so the two location classes cannot be swapped for each other even though
   * their contents match.
   */
  data class To_location(
    val __typename: String = "Location",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val city: City1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name_en)
      writer.writeString(RESPONSE_FIELDS[3], name_ar)
      // When `city` is null, `writeObject` receives null, which mirrors the optional flag at index
      // 4.
      writer.writeObject(RESPONSE_FIELDS[4], city?.marshaller())
    }

    companion object {
      /**
       * `city` is the one field read without `!!`, so a location with no city parses with `city =
       * null` instead of throwing.
       */
      operator fun invoke(reader: ResponseReader): To_location = To_location(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[2])!!,
          reader.readString(RESPONSE_FIELDS[3])!!,
          reader.readObject<City1>(RESPONSE_FIELDS[4]) { reader ->
            City1(reader)
          }
      )

      fun Mapper(): ResponseFieldMapper<To_location> = ResponseFieldMapper.invoke { To_location(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("name_en", "name_en", null, false, null),
          ResponseField.forString("name_ar", "name_ar", null, false, null),
          ResponseField.forObject("city", "city", null, true, null)
      )
    }
  }

  /**
   * The Kotlin property `long_` is bound to the response key `long` through index 5 of
   * `RESPONSE_FIELDS`. Renaming the property does not change the key, and the key does not follow
   * the property name.
   */
  data class City1(
    val __typename: String = "City",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val lat: Double,
    val long_: Double
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name_en)
      writer.writeString(RESPONSE_FIELDS[3], name_ar)
      writer.writeDouble(RESPONSE_FIELDS[4], lat)
      writer.writeDouble(RESPONSE_FIELDS[5], long_)
    }

    companion object {
      /**
       * Latitude and longitude are both required doubles, so a city whose coordinates come back
       * null cannot be parsed.
       */
      operator fun invoke(reader: ResponseReader): City1 = City1(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[2])!!,
          reader.readString(RESPONSE_FIELDS[3])!!,
          reader.readDouble(RESPONSE_FIELDS[4])!!,
          reader.readDouble(RESPONSE_FIELDS[5])!!
      )

      fun Mapper(): ResponseFieldMapper<City1> = ResponseFieldMapper.invoke { City1(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("name_en", "name_en", null, false, null),
          ResponseField.forString("name_ar", "name_ar", null, false, null),
          ResponseField.forDouble("lat", "lat", null, false, null),
          ResponseField.forDouble("long", "long", null, false, null)
      )
    }
  }

  /**
   * Origin of the ticket, with the same required and optional fields as `To_location`, but its
   * nested city uses the `City` class.
   */
  data class From_location(
    val __typename: String = "Location",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val city: City?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name_en)
      writer.writeString(RESPONSE_FIELDS[3], name_ar)
      writer.writeObject(RESPONSE_FIELDS[4], city?.marshaller())
    }

    companion object {
      /**
       * The city is read without `!!`, as in `To_location`, so a missing origin city becomes null.
       */
      operator fun invoke(reader: ResponseReader): From_location = From_location(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[2])!!,
          reader.readString(RESPONSE_FIELDS[3])!!,
          reader.readObject<City>(RESPONSE_FIELDS[4]) { reader ->
            City(reader)
          }
      )

      fun Mapper(): ResponseFieldMapper<From_location> = ResponseFieldMapper.invoke { From_location(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("name_en", "name_en", null, false, null),
          ResponseField.forString("name_ar", "name_ar", null, false, null),
          ResponseField.forObject("city", "city", null, true, null)
      )
    }
  }

  /**
   * Same fields and same key mapping (`long_` to `long`) as `City1`, but kept as a separate type
   * for the origin location's city.
   */
  data class City(
    val __typename: String = "City",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val lat: Double,
    val long_: Double
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name_en)
      writer.writeString(RESPONSE_FIELDS[3], name_ar)
      writer.writeDouble(RESPONSE_FIELDS[4], lat)
      writer.writeDouble(RESPONSE_FIELDS[5], long_)
    }

    companion object {
      /**
       * Reads the six fields in index order. The coordinates are forced non-null at indices 4 and
       * 5.
       */
      operator fun invoke(reader: ResponseReader): City = City(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[2])!!,
          reader.readString(RESPONSE_FIELDS[3])!!,
          reader.readDouble(RESPONSE_FIELDS[4])!!,
          reader.readDouble(RESPONSE_FIELDS[5])!!
      )

      fun Mapper(): ResponseFieldMapper<City> = ResponseFieldMapper.invoke { City(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("name_en", "name_en", null, false, null),
          ResponseField.forString("name_ar", "name_ar", null, false, null),
          ResponseField.forDouble("lat", "lat", null, false, null),
          ResponseField.forDouble("long", "long", null, false, null)
      )
    }
  }

  /**
   * `locations` is a required list with non-null elements, unlike the ticket list on the outer
   * class.
   */
  data class Trip(
    val __typename: String = "Trip",
    val id: String,
    val ref_code: String,
    val locations: List<Location>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], ref_code)
      // Elements are non-null by type, so `item.marshaller()` is called without a null check.
      writer.writeList(RESPONSE_FIELDS[3], locations) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      /**
       * `readList` may yield null elements. `map { it!! }` turns any null location into a
       * `NullPointerException`, so one null entry fails the whole trip rather than being skipped.
       * The list itself is also forced with `!!`.
       */
      operator fun invoke(reader: ResponseReader): Trip = Trip(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[2])!!,
          reader.readList<Location>(RESPONSE_FIELDS[3]) { reader ->
            reader.readObject<Location> { reader ->
              Location(reader)
            }
          }!!.map { it!! }
      )

      /**
       * Lets Apollo parse a standalone `Trip` through the same `invoke` path used when reading it
       * nested inside a `Ticket`.
       */
      fun Mapper(): ResponseFieldMapper<Trip> = ResponseFieldMapper.invoke { Trip(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("ref_code", "ref_code", null, false, null),
          ResponseField.forList("locations", "locations", null, false, null)
      )
    }
  }

  /**
   * A stop on the trip. Its required `pivot` carries the time at that location.
   */
  data class Location(
    val __typename: String = "Location",
    val id: String,
    val pivot: Pivot
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeObject(RESPONSE_FIELDS[2], pivot.marshaller())
    }

    companion object {
      /**
       * The pivot object is read through `Pivot`'s own `invoke` and forced non-null, so a stop
       * without timing data fails parsing.
       */
      operator fun invoke(reader: ResponseReader): Location = Location(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readObject<Pivot>(RESPONSE_FIELDS[2]) { reader ->
            Pivot(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper.invoke { Location(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forObject("pivot", "pivot", null, false, null)
      )
    }
  }

  /**
   * `time` is read and written as a plain string field, not a custom scalar, so no scalar adapter
   * is involved in handling it.
   */
  data class Pivot(
    val __typename: String = "LocationTime",
    val time: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], time)
    }

    companion object {
      /**
       * Both the typename and the time are required, and are read in array order.
       */
      operator fun invoke(reader: ResponseReader): Pivot = Pivot(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readString(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<Pivot> = ResponseFieldMapper.invoke { Pivot(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("time", "time", null, false, null)
      )
    }
  }

  /**
   * Entry points for parsing a whole `TicketsList` from a reader, plus the fragment text.
   */
  companion object {
    /**
     * Reads the tickets without mapping elements through `!!`, so null tickets stay in the list as
     * null. Only a null list as a whole throws.
     */
    operator fun invoke(reader: ResponseReader): TicketsList = TicketsList(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readList<Ticket>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Ticket> { reader ->
            Ticket(reader)
          }
        }!!
    )

    /**
     * Mapper Apollo uses to build the fragment from a response reader. It delegates to `invoke`
     * above.
     */
    fun Mapper(): ResponseFieldMapper<TicketsList> = ResponseFieldMapper.invoke { TicketsList(it) }

    /**
     * The query text for this fragment. Every selection in it must have a matching property,
     * `RESPONSE_FIELDS` entry, read and write. Adding a field means changing the text, the data
     * class, its field array, `invoke` and `marshaller` together.
     */
    val FRAGMENT_DEFINITION: String = "fragment TicketsList on Cart {\n" +
        "  __typename\n" +
        "  tickets {\n" +
        "    __typename\n" +
        "    id\n" +
        "    trip {\n" +
        "      __typename\n" +
        "      id\n" +
        "      ref_code\n" +
        "      locations {\n" +
        "        __typename\n" +
        "        id\n" +
        "        pivot {\n" +
        "          __typename\n" +
        "          time\n" +
        "        }\n" +
        "      }\n" +
        "    }\n" +
        "    from_date\n" +
        "    from_location {\n" +
        "      __typename\n" +
        "      id\n" +
        "      name_en\n" +
        "      name_ar\n" +
        "      city {\n" +
        "        __typename\n" +
        "        id\n" +
        "        name_en\n" +
        "        name_ar\n" +
        "        lat\n" +
        "        long\n" +
        "      }\n" +
        "    }\n" +
        "    to_location {\n" +
        "      __typename\n" +
        "      id\n" +
        "      name_en\n" +
        "      name_ar\n" +
        "      city {\n" +
        "        __typename\n" +
        "        id\n" +
        "        name_en\n" +
        "        name_ar\n" +
        "        lat\n" +
        "        long\n" +
        "      }\n" +
        "    }\n" +
        "    seat_number\n" +
        "    price\n" +
        "    original_price\n" +
        "    qr_code_name\n" +
        "    seat_type {\n" +
        "      __typename\n" +
        "      id\n" +
        "      name_en\n" +
        "      name_ar\n" +
        "    }\n" +
        "    code\n" +
        "    routeLine {\n" +
        "      __typename\n" +
        "      id\n" +
        "    }\n" +
        "  }\n" +
        "}"

    /**
     * Only the outer two fields are listed here. Everything inside `tickets` is described by the
     * nested classes' own arrays.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("tickets", "tickets", null, false, null)
    )
  }
}
