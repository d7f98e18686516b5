/*
 * Converts a cart's grouped-ticket data between Apollo response readers and writers and immutable
 * Kotlin data classes. Reading starts at GroupedTickets.invoke, and each nested class's companion
 * invoke reads its own fields in RESPONSE_FIELDS order before recursing into its children:
 * GroupedTickets1, then Group, then the two locations with their cities, then Ticket with its
 * Trip, BusSalon, Seat_type and RouteLine. Writing runs the same tree through each marshaller(),
 * which emits the same fields in the same order. Every class keeps its own private RESPONSE_FIELDS
 * array, and its reader, its writer and the selection text must stay in step with that array.
 * Required fields are unwrapped with !!, so one null required value anywhere aborts the whole
 * parse.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.type.CustomType

/**
 * Root type for a Cart. __typename defaults to "Cart" only when the constructor is called without
 * it, because invoke always passes the value read from the response. groupedTickets is nullable to
 * match the optional flag on its ResponseField, so a cart with no grouped tickets still parses.
 */
data class GroupedTickets (
    val __typename: String = "Cart",
    val groupedTickets: GroupedTickets1?
) : GraphqlFragment {
    /**
     * Returns a marshaller lambda instead of writing at once. The writer is supplied only when
     * that marshaller runs, and the fields are then taken from this instance's values.
     */
    override fun marshaller(): ResponseFieldMarshaller =
        ResponseFieldMarshaller.invoke {  writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@GroupedTickets.__typename)
            // A null groupedTickets gives a null marshaller through the safe call, so writeObject
            // gets null and no nested fields are written.
            writer.writeObject(RESPONSE_FIELDS[1], this@GroupedTickets.groupedTickets?.marshaller())
        }


    companion object {
        /**
         * Index order is the contract: invoke reads index 0 and then 1, and marshaller writes the
         * same indices. Inserting a field means shifting every index in both places. The arguments
         * are response name, field name, arguments, optional flag and conditions. Here the
         * optional flag is true only for groupedTickets, which matches its nullable Kotlin type.
         */
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("groupedTickets", "groupedTickets", null, true, null)
        )

        /**
         * reader.run makes the reader the receiver, but the body still names it explicitly. In the
         * nested lambda, the parameter that is also called reader shadows the outer one and reads
         * the child object's fields.
         */
        operator fun invoke(reader: ResponseReader): GroupedTickets = reader.run {
            // __typename is not optional, so !! turns a missing or null value into a
            // NullPointerException that ends the parse of the whole fragment.
            val __typename = reader.readString(RESPONSE_FIELDS[0])!!
            // There is no !! here, so a null groupedTickets in the response is kept as null
            // instead of failing. The lambda builds GroupedTickets1 from the reader for the nested
            // object.
            val groupedTickets = reader.readObject<GroupedTickets1>(RESPONSE_FIELDS[1]) { reader ->
                GroupedTickets1.invoke(reader)
            }

            GroupedTickets(__typename,
                    groupedTickets)
        }

        /**
         * Selection text for the same tree the classes below model. Each nested block corresponds
         * to one data class, and every block requests __typename, which each class reads first. A
         * field added to this text is not read by these classes unless the matching
         * RESPONSE_FIELDS, invoke and marshaller are extended as well.
         */
        val FRAGMENT_DEFINITION: String =
                "fragment groupedTickets on Cart {\n" +
                "  __typename\n" +
                "  groupedTickets {\n" +
                "    __typename\n" +
                "    groups {\n" +
                "      __typename\n" +
                "      trip_id\n" +
                "      from_time\n" +
                "      to_time\n" +
                "      from_location {\n" +
                "        __typename\n" +
                "        id\n" +
                "        name_en\n" +
                "        name_ar\n" +
                "        city {\n" +
                "          __typename\n" +
                "          id\n" +
                "          name_en\n" +
                "          name_ar\n" +
                "          lat\n" +
                "          long\n" +
                "        }\n" +
                "      }\n" +
                "      to_location {\n" +
                "        __typename\n" +
                "        id\n" +
                "        name_en\n" +
                "        name_ar\n" +
                "        city {\n" +
                "          __typename\n" +
                "          id\n" +
                "          name_en\n" +
                "          name_ar\n" +
                "          lat\n" +
                "          long\n" +
                "        }\n" +
                "      }\n" +
                "      tickets {\n" +
                "        __typename\n" +
                "        id\n" +
                "        from_date\n" +
                "        trip {\n" +
                "          __typename\n" +
                "          ref_code\n" +
                "          busSalon {\n" +
                "            __typename\n" +
                "            id\n" +
                "          }\n" +
                "        }\n" +
                "        seat_type {\n" +
                "          __typename\n" +
                "          id\n" +
                "          name_en\n" +
                "          name_ar\n" +
                "        }\n" +
                "        seat_number\n" +
                "        price\n" +
                "        original_price\n" +
                "        code\n" +
                "        routeLine {\n" +
                "          __typename\n" +
                "          id\n" +
                "        }\n" +
                "      }\n" +
                "      total\n" +
                "      original_total\n" +
                "    }\n" +
                "    total\n" +
                "    original_total\n" +
                "  }\n" +
                "}"

        /**
         * Wraps invoke as a ResponseFieldMapper for callers that take a mapper instead of calling
         * invoke directly. Each call returns a new mapper around the same parsing logic.
         */
        fun Mapper(): ResponseFieldMapper<GroupedTickets> = ResponseFieldMapper.invoke {
            GroupedTickets.invoke(it)
        }
    }

    /**
     * The cart-level object: a list of groups plus totals. groups is List<Group?>, so it may hold
     * null entries, unlike Group.tickets, which rejects them. original_total is the only nullable
     * scalar at this level.
     */
    data class GroupedTickets1 (
        val __typename: String = "GroupedTickets",
        val groups: List<Group?>,
        val total: Double,
        val original_total: Double?
    ) {
        /**
         * Writes the four fields in array order. original_total goes to writeDouble even when it
         * is null.
         */
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke {  writer ->
                    writer.writeString(RESPONSE_FIELDS[0], this@GroupedTickets1.__typename)
                    // writeList passes the list and a per-item writer. Each group is written
                    // through its own marshaller, and a null entry passes a null marshaller via
                    // item?.marshaller(), so the list keeps its length and positions. value?. is
                    // there because the lambda parameter is nullable, even though groups itself is
                    // not.
                    writer.writeList(RESPONSE_FIELDS[1], this@GroupedTickets1.groups) {  value, listItemWriter -> value?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) } }
                    writer.writeDouble(RESPONSE_FIELDS[2], this@GroupedTickets1.total)
                    writer.writeDouble(RESPONSE_FIELDS[3], this@GroupedTickets1.original_total)
                }


        companion object {
            /**
             * Four entries, indices 0 to 3. Only original_total has the optional flag set. groups
             * is a required list, although its items may be null.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("groups", "groups", null, false, null),
                ResponseField.forDouble("total", "total", null, false, null),
                ResponseField.forDouble("original_total", "original_total", null, true, null)
            )

            /**
             * Reads the four fields in array order and builds the instance. Any change to the
             * array must be mirrored here and in marshaller.
             */
            operator fun invoke(reader: ResponseReader): GroupedTickets1 = reader.run {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Each list item is read as an object through Group.invoke. The !! applies to the
                // list as a whole, so a missing groups field fails while null items are kept. For
                // example, groups [g1, null] gives a two-element list whose second entry is null.
                val groups = reader.readList<Group>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Group> {
                    reader -> Group.invoke(reader)
                    } }!!
                // total must be present. original_total on the next line may be null and is passed
                // through unchanged.
                val total = reader.readDouble(RESPONSE_FIELDS[2])!!
                val original_total = reader.readDouble(RESPONSE_FIELDS[3])

                GroupedTickets1(__typename,
                  groups,
                  total,
                  original_total)
            }

            fun Mapper(): ResponseFieldMapper<GroupedTickets1> = ResponseFieldMapper.invoke {
                GroupedTickets1.invoke(it)
            }
        }
    }

    /**
     * One group of tickets for a trip_id, holding its two locations, its tickets and its own
     * totals. from_time and to_time are plain Strings, not custom types, so no adapter converts
     * them. From_location and To_location are separate classes with identical fields because each
     * has its own nested selection.
     */
    data class Group (
        val __typename: String = "TicketGroup",
        val trip_id: String,
        val from_time: String,
        val to_time: String,
        val from_location: From_location,
        val to_location: To_location,
        val tickets: List<Ticket>,
        val total: Double,
        val original_total: Double?
    ) {
        /**
         * Writes the nine fields in array order, recursing into both locations and into every
         * ticket.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke {  writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Group.__typename)
                // trip_id is declared with CustomType.ID, so it goes through writeCustom. The cast
                // is needed because RESPONSE_FIELDS is typed as plain ResponseField, and it holds
                // only because index 1 was built with forCustomType.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Group.trip_id)
                writer.writeString(RESPONSE_FIELDS[2], this@Group.from_time)
                writer.writeString(RESPONSE_FIELDS[3], this@Group.to_time)
                writer.writeObject(RESPONSE_FIELDS[4], this@Group.from_location.marshaller())
                writer.writeObject(RESPONSE_FIELDS[5], this@Group.to_location.marshaller())
                // Unlike groups, tickets holds non-null items, so item.marshaller() is called
                // without a safe call.
                writer.writeList(RESPONSE_FIELDS[6], this@Group.tickets) {  value, listItemWriter -> value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) } }
                writer.writeDouble(RESPONSE_FIELDS[7], this@Group.total)
                writer.writeDouble(RESPONSE_FIELDS[8], this@Group.original_total)
            }


        companion object {
            /**
             * Nine entries, indices 0 to 8. from_location, to_location and tickets are all
             * non-optional, so the reader below unwraps each with !!. original_total at index 8 is
             * the only optional entry.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("trip_id", "trip_id", null, false, CustomType.ID, null),
                ResponseField.forString("from_time", "from_time", null, false, null),
                ResponseField.forString("to_time", "to_time", null, false, null),
                ResponseField.forObject("from_location", "from_location", null, false, null),
                ResponseField.forObject("to_location", "to_location", null, false, null),
                ResponseField.forList("tickets", "tickets", null, false, null),
                ResponseField.forDouble("total", "total", null, false, null),
                ResponseField.forDouble("original_total", "original_total", null, true, null)
            )

            /**
             * Reads in array order. Any of the eight required fields coming back null throws, and
             * that failure propagates up through GroupedTickets1 and the root invoke.
             */
            operator fun invoke(reader: ResponseReader): Group = reader.run {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val trip_id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val from_time = reader.readString(RESPONSE_FIELDS[2])!!
                val to_time = reader.readString(RESPONSE_FIELDS[3])!!
                // Both locations are required objects, so a null location fails here even though
                // the city inside a location may be null.
                val from_location = reader.readObject<From_location>(RESPONSE_FIELDS[4]) { reader ->
                    From_location.invoke(reader)
                }!!
                val to_location = reader.readObject<To_location>(RESPONSE_FIELDS[5]) { reader ->
                    To_location.invoke(reader)
                }!!
                // Null is checked at two levels. The !! after readList rejects a missing tickets
                // field, and map { it!! } then rejects any null item while turning List<Ticket?>
                // into List<Ticket>. For example, tickets [t1, null] throws on the second element,
                // which fails the group and the whole parse.
                val tickets = reader.readList<Ticket>(RESPONSE_FIELDS[6]) { reader -> reader.readObject<Ticket> {
                    reader -> Ticket.invoke(reader)
                  } }!!.map { it!! }
                val total = reader.readDouble(RESPONSE_FIELDS[7])!!
                // original_total is nullable here just as at the cart level, so an absent value
                // becomes null instead of zero.
                val original_total = reader.readDouble(RESPONSE_FIELDS[8])

                Group(__typename,
                  trip_id,
                  from_time,
                  to_time,
                  from_location,
                  to_location,
                  tickets,
                  total,
                  original_total)
            }

            fun Mapper(): ResponseFieldMapper<Group> = ResponseFieldMapper.invoke {
                Group.invoke(it)
            }
        }
    }

    /**
     * A single ticket: custom-typed id and from_date, a required Trip, Seat_type and RouteLine,
     * seat_number, pricing and code. original_price is the only nullable field. busSalon, inside
     * Trip, is the only optional object reachable from a ticket.
     */
    data class Ticket (
        val __typename: String = "Ticket",
        val id: String,
        val from_date: String,
        val trip: Trip,
        val seat_type: Seat_type,
        val seat_number: Int,
        val price: Double,
        val original_price: Double?,
        val code: String,
        val routeLine: RouteLine
    ) {
        /**
         * Writes the ten fields in array order, recursing into trip, seat_type and routeLine,
         * which are never null here.
         */
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke {  writer ->
                    writer.writeString(RESPONSE_FIELDS[0], this@Ticket.__typename)
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Ticket.id)
                    // from_date is declared as a DATE custom type but stored as a String, so
                    // writeCustom receives that String as held. No date parsing or formatting
                    // happens in this class.
                    writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@Ticket.from_date)
                    writer.writeObject(RESPONSE_FIELDS[3], this@Ticket.trip.marshaller())
                    writer.writeObject(RESPONSE_FIELDS[4], this@Ticket.seat_type.marshaller())
                    writer.writeInt(RESPONSE_FIELDS[5], this@Ticket.seat_number)
                    writer.writeDouble(RESPONSE_FIELDS[6], this@Ticket.price)
                    writer.writeDouble(RESPONSE_FIELDS[7], this@Ticket.original_price)
                    writer.writeString(RESPONSE_FIELDS[8], this@Ticket.code)
                    writer.writeObject(RESPONSE_FIELDS[9], this@Ticket.routeLine.marshaller())
                }


        companion object {
            /**
             * Ten entries, indices 0 to 9. id and from_date are the two custom-type entries and
             * must stay at indices 1 and 2 to match the CustomTypeField casts in invoke and
             * marshaller.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forCustomType("from_date", "from_date", null, false, CustomType.DATE, null),
                ResponseField.forObject("trip", "trip", null, false, null),
                ResponseField.forObject("seat_type", "seat_type", null, false, null),
                ResponseField.forInt("seat_number", "seat_number", null, false, null),
                ResponseField.forDouble("price", "price", null, false, null),
                ResponseField.forDouble("original_price", "original_price", null, true, null),
                ResponseField.forString("code", "code", null, false, null),
                ResponseField.forObject("routeLine", "routeLine", null, false, null)
            )

            /**
             * Reads in array order. Every field except original_price is unwrapped with !!, so a
             * null trip, seat_type or routeLine aborts the parse.
             */
            operator fun invoke(reader: ResponseReader): Ticket = reader.run {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                // Read as a String through the DATE custom type. The ! ! makes a ticket without
                // from_date fail.
                val from_date = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                val trip = reader.readObject<Trip>(RESPONSE_FIELDS[3]) { reader ->
                    Trip.invoke(reader)
                }!!
                val seat_type = reader.readObject<Seat_type>(RESPONSE_FIELDS[4]) { reader ->
                    Seat_type.invoke(reader)
                }!!
                // readInt returns a nullable Int, and !! makes it the non-null seat_number that
                // marshaller later writes back with writeInt.
                val seat_number = reader.readInt(RESPONSE_FIELDS[5])!!
                val price = reader.readDouble(RESPONSE_FIELDS[6])!!
                // original_price keeps null when absent, so a missing value cannot be told apart
                // from an explicit null.
                val original_price = reader.readDouble(RESPONSE_FIELDS[7])
                val code = reader.readString(RESPONSE_FIELDS[8])!!
                val routeLine = reader.readObject<RouteLine>(RESPONSE_FIELDS[9]) { reader ->
                    RouteLine.invoke(reader)
                }!!

                Ticket(__typename,
                  id,
                  from_date,
                  trip,
                  seat_type,
                  seat_number,
                  price,
                  original_price,
                  code,
                  routeLine)
            }

            fun Mapper(): ResponseFieldMapper<Ticket> = ResponseFieldMapper.invoke {
                Ticket.invoke(it)
            }
        }
    }

    /**
     * A nested object carrying only __typename and an ID-typed id. A ticket must have one, since
     * Ticket reads it with !!.
     */
    data class RouteLine (
        val __typename: String = "TripRouteLine",
        val id: String
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke {  writer ->
                    writer.writeString(RESPONSE_FIELDS[0], this@RouteLine.__typename)
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@RouteLine.id)
                }


        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
            )

            operator fun invoke(reader: ResponseReader): RouteLine = reader.run {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!

                RouteLine(__typename,
                  id)
            }

            fun Mapper(): ResponseFieldMapper<RouteLine> = ResponseFieldMapper.invoke {
                RouteLine.invoke(it)
            }
        }
    }

    /**
     * A ticket's seat type: an ID plus two required name strings, each unwrapped with !! when
     * read.
     */
    data class Seat_type (
        val __typename: String = "SeatType",
        val id: String,
        val name_en: String,
        val name_ar: String
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke {  writer ->
                    writer.writeString(RESPONSE_FIELDS[0], this@Seat_type.__typename)
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Seat_type.id)
                    writer.writeString(RESPONSE_FIELDS[2], this@Seat_type.name_en)
                    writer.writeString(RESPONSE_FIELDS[3], this@Seat_type.name_ar)
                }


        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name_en", "name_en", null, false, null),
                ResponseField.forString("name_ar", "name_ar", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Seat_type = reader.run {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name_en = reader.readString(RESPONSE_FIELDS[2])!!
                val name_ar = reader.readString(RESPONSE_FIELDS[3])!!

                Seat_type(__typename,
                  id,
                  name_en,
                  name_ar)
            }

            fun Mapper(): ResponseFieldMapper<Seat_type> = ResponseFieldMapper.invoke {
                Seat_type.invoke(it)
            }
        }
    }

    /**
     * ref_code is a required plain String, while busSalon is an optional nested object. The
     * optional flag on index 2 matches the nullable property.
     */
    data class Trip (
        val __typename: String = "Trip",
        val ref_code: String,
        val busSalon: BusSalon?
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke {  writer ->
                    writer.writeString(RESPONSE_FIELDS[0], this@Trip.__typename)
                    writer.writeString(RESPONSE_FIELDS[1], this@Trip.ref_code)
                    // A null busSalon gives a null marshaller, so writeObject receives null for
                    // that field.
                    writer.writeObject(RESPONSE_FIELDS[2], this@Trip.busSalon?.marshaller())
                }


        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("ref_code", "ref_code", null, false, null),
                ResponseField.forObject("busSalon", "busSalon", null, true, null)
            )

            /**
             * Reads __typename and ref_code as required values, then the optional busSalon.
             */
            operator fun invoke(reader: ResponseReader): Trip = reader.run {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val ref_code = reader.readString(RESPONSE_FIELDS[1])!!
                // There is no !! here, so a missing busSalon becomes null instead of failing,
                // unlike the required objects in Ticket.
                val busSalon = reader.readObject<BusSalon>(RESPONSE_FIELDS[2]) { reader ->
                    BusSalon.invoke(reader)
                }

                Trip(__typename,
                  ref_code,
                  busSalon)
            }

            fun Mapper(): ResponseFieldMapper<Trip> = ResponseFieldMapper.invoke {
                Trip.invoke(it)
            }
        }
    }

    /**
     * A nested object holding only __typename and an ID-typed id. Trip is its only holder in this
     * file, and it holds it as nullable.
     */
    data class BusSalon (
        val __typename: String = "BusSalon",
        val id: String
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke {  writer ->
                    writer.writeString(RESPONSE_FIELDS[0], this@BusSalon.__typename)
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@BusSalon.id)
                }


        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
            )

            operator fun invoke(reader: ResponseReader): BusSalon = reader.run {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!

                BusSalon(__typename,
                  id)
            }

            fun Mapper(): ResponseFieldMapper<BusSalon> = ResponseFieldMapper.invoke {
                BusSalon.invoke(it)
            }
        }
    }

    /**
     * Pairs with City1 in the same way From_location pairs with City. The two pairs have identical
     * fields but distinct types, so a City cannot be assigned to To_location.city without
     * converting it.
     */
    data class To_location (
        val __typename: String = "Location",
        val id: String,
        val name_en: String,
        val name_ar: String,
        val city: City1?
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke {  writer ->
                    writer.writeString(RESPONSE_FIELDS[0], this@To_location.__typename)
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@To_location.id)
                    writer.writeString(RESPONSE_FIELDS[2], this@To_location.name_en)
                    writer.writeString(RESPONSE_FIELDS[3], this@To_location.name_ar)
                    // city is optional, so a null city writes null through the safe call instead
                    // of calling a marshaller.
                    writer.writeObject(RESPONSE_FIELDS[4], this@To_location.city?.marshaller())
                }


        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name_en", "name_en", null, false, null),
                ResponseField.forString("name_ar", "name_ar", null, false, null),
                ResponseField.forObject("city", "city", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): To_location = reader.run {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name_en = reader.readString(RESPONSE_FIELDS[2])!!
                val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
                // There is no !! here, so a location without a city still parses, with city set to
                // null.
                val city = reader.readObject<City1>(RESPONSE_FIELDS[4]) { reader ->
                    City1.invoke(reader)
                }

                To_location(__typename,
                  id,
                  name_en,
                  name_ar,
                  city)
            }

            fun Mapper(): ResponseFieldMapper<To_location> = ResponseFieldMapper.invoke {
                To_location.invoke(it)
            }
        }
    }

    /**
     * A city for to_location, with the same fields as City. lat and long_ are required Doubles.
     */
    data class City1 (
        val __typename: String = "City",
        val id: String,
        val name_en: String,
        val name_ar: String,
        val lat: Double,
        val long_: Double
    ) {
        /**
         * Writes the six fields in array order. The long_ property is written under the response
         * key "long" taken from index 5.
         */
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke {  writer ->
                    writer.writeString(RESPONSE_FIELDS[0], this@City1.__typename)
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@City1.id)
                    writer.writeString(RESPONSE_FIELDS[2], this@City1.name_en)
                    writer.writeString(RESPONSE_FIELDS[3], this@City1.name_ar)
                    writer.writeDouble(RESPONSE_FIELDS[4], this@City1.lat)
                    writer.writeDouble(RESPONSE_FIELDS[5], this@City1.long_)
                }


        companion object {
            /**
             * The response key is "long" while the property is long_. This mapping exists only in
             * this array, so renaming the property does not change which key is read or written.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name_en", "name_en", null, false, null),
                ResponseField.forString("name_ar", "name_ar", null, false, null),
                ResponseField.forDouble("lat", "lat", null, false, null),
                ResponseField.forDouble("long", "long", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): City1 = reader.run {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name_en = reader.readString(RESPONSE_FIELDS[2])!!
                val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
                val lat = reader.readDouble(RESPONSE_FIELDS[4])!!
                // Both coordinates use !!, so a city object that is present but lacks lat or long
                // fails the parse even though the city itself is optional.
                val long_ = reader.readDouble(RESPONSE_FIELDS[5])!!

                City1(__typename,
                  id,
                  name_en,
                  name_ar,
                  lat,
                  long_)
            }

            fun Mapper(): ResponseFieldMapper<City1> = ResponseFieldMapper.invoke {
                City1.invoke(it)
            }
        }
    }

    /**
     * Same fields and rules as To_location, but its optional city is of type City instead of
     * City1.
     */
    data class From_location (
        val __typename: String = "Location",
        val id: String,
        val name_en: String,
        val name_ar: String,
        val city: City?
    ) {
        /**
         * Same write order as To_location: four scalar fields and then the optional city.
         */
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke {  writer ->
                    writer.writeString(RESPONSE_FIELDS[0], this@From_location.__typename)
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@From_location.id)
                    writer.writeString(RESPONSE_FIELDS[2], this@From_location.name_en)
                    writer.writeString(RESPONSE_FIELDS[3], this@From_location.name_ar)
                    writer.writeObject(RESPONSE_FIELDS[4], this@From_location.city?.marshaller())
                }


        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name_en", "name_en", null, false, null),
                ResponseField.forString("name_ar", "name_ar", null, false, null),
                ResponseField.forObject("city", "city", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): From_location = reader.run {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name_en = reader.readString(RESPONSE_FIELDS[2])!!
                val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
                // A missing city becomes null, and no City is constructed.
                val city = reader.readObject<City>(RESPONSE_FIELDS[4]) { reader ->
                    City.invoke(reader)
                }

                From_location(__typename,
                  id,
                  name_en,
                  name_ar,
                  city)
            }

            fun Mapper(): ResponseFieldMapper<From_location> = ResponseFieldMapper.invoke {
                From_location.invoke(it)
            }
        }
    }

    /**
     * The from_location counterpart of City1. The selection text requests the same fields in both
     * city blocks, so a field added to one class does not reach the other.
     */
    data class City (
        val __typename: String = "City",
        val id: String,
        val name_en: String,
        val name_ar: String,
        val lat: Double,
        val long_: Double
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke {  writer ->
                    writer.writeString(RESPONSE_FIELDS[0], this@City.__typename)
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@City.id)
                    writer.writeString(RESPONSE_FIELDS[2], this@City.name_en)
                    writer.writeString(RESPONSE_FIELDS[3], this@City.name_ar)
                    writer.writeDouble(RESPONSE_FIELDS[4], this@City.lat)
                    writer.writeDouble(RESPONSE_FIELDS[5], this@City.long_)
                }


        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name_en", "name_en", null, false, null),
                ResponseField.forString("name_ar", "name_ar", null, false, null),
                ResponseField.forDouble("lat", "lat", null, false, null),
                ResponseField.forDouble("long", "long", null, false, null)
            )

            /**
             * Reads the six fields in array order. Every field is required, so any null value
             * throws.
             */
            operator fun invoke(reader: ResponseReader): City = reader.run {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name_en = reader.readString(RESPONSE_FIELDS[2])!!
                val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
                val lat = reader.readDouble(RESPONSE_FIELDS[4])!!
                val long_ = reader.readDouble(RESPONSE_FIELDS[5])!!

                City(__typename,
                  id,
                  name_en,
                  name_ar,
                  lat,
                  long_)
            }

            /**
             * Wraps City.invoke as a ResponseFieldMapper, following the same pattern as every
             * other nested class here.
             */
            fun Mapper(): ResponseFieldMapper<City> = ResponseFieldMapper.invoke {
                City.invoke(it)
            }
        }
    }
}
