/*
 * Builds and runs a GraphQL query for one customer's ticket history and turns the JSON reply into
 * immutable Kotlin objects. The three constructor values feed the variables object, which
 * composeRequestBody sends together with QUERY_DOCUMENT. On the way back, parse hands the bytes to
 * SimpleOperationResponseParser, which calls responseFieldMapper; that reads the Data root, and
 * each nested class's invoke(reader) reads its own JSON object and calls the invoke of the classes
 * below it. Each nested class keeps a private RESPONSE_FIELDS array whose index order is shared by
 * its invoke and its marshaller, and its entries must match the fields selected in QUERY_DOCUMENT.
 * A null in any field marked non-optional ends parsing with a NullPointerException from a !!
 * operator.
 */
package com.dalderel.bluebuscustomer.customerTickets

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
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods
import com.dalderel.bluebuscustomer.type.TicketHistoryType
import com.dalderel.bluebuscustomer.type.TicketStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Holds the three query variables, and as a data class gets equals and hashCode from them, so two
 * queries with the same customer, history type and year compare equal. year defaults to
 * Input.absent(), which leaves the key out of both valueMap and the serialized variables. An Input
 * that wraps null is still defined, so it is sent as an explicit null.
 */
data class CustomerTicketsHistoryQuery(
        val customer_id: String,
    val historyType: TicketHistoryType,
    val year: Input<String> = Input.absent()
    ) : Query<CustomerTicketsHistoryQuery.Data, CustomerTicketsHistoryQuery.Data, Operation.Variables> {
    /**
     * Returns the same minified text for every instance; the request body carries it whenever
     * withQueryDocument is true, which is the case for both short composeRequestBody overloads.
     */
    override fun queryDocument() = QUERY_DOCUMENT

    /**
     * Returns the one variables object built with this instance; its methods read the constructor
     * properties each time they run rather than copying them once.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Date and time for one stop of a trip, read from trip.locations[].pivot. date is nullable
     * because RESPONSE_FIELDS marks it optional, while time is required. The __typename default is
     * used only when a Pivot is built by hand; invoke always passes the value read from the
     * response.
     */
    data class Pivot(
        val __typename: String = "LocationTime",
        val date: String?,
        val time: String
    ) {
        /**
         * Writes the three fields back through a ResponseWriter in the index order of
         * RESPONSE_FIELDS. A null date is written as null, which the optional flag on index 1
         * allows.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], date)
            writer.writeString(RESPONSE_FIELDS[2], time)
        }
        companion object {
            /**
             * Each entry gives the response name, the field name, the arguments (none here),
             * whether the field is optional, and the conditions (none). The array index ties every
             * entry to one read in invoke and one write in marshaller, so reordering entries means
             * changing both methods.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("date", "date", null, true, null),
                ResponseField.forString("time", "time", null, false, null)
            )
            /**
             * Reads the fields in array order from a reader scoped to this pivot object.
             * __typename and time are unwrapped with !!, so a null for either throws, while date
             * keeps a null.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.Pivot {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val date = reader.readString(RESPONSE_FIELDS[1])
                val time = reader.readString(RESPONSE_FIELDS[2])!!
                return CustomerTicketsHistoryQuery.Pivot(
                    __typename = __typename,
                    date = date,
                    time = time
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper so a Pivot can be read wherever the library
             * expects a mapper instead of a plain function.
             */
            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.Pivot> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.Pivot(reader)
            }
        }
    }
    /**
     * One stop of a trip, known only by its id plus the pivot timing. It shares the "Location"
     * typename with From_location and To_location but selects different fields, so it has its own
     * class.
     */
    data class Location(
        val __typename: String = "Location",
        val id: String,
        val pivot: CustomerTicketsHistoryQuery.Pivot
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // id is a custom ID scalar, so it goes through writeCustom. The cast to
            // CustomTypeField would fail if the entry at index 1 were changed to a plain field
            // type.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeObject(RESPONSE_FIELDS[2], pivot.marshaller())
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forObject("pivot", "pivot", null, false, null)
            )
            /**
             * The pivot object is required, so both a missing id and a missing pivot end the read
             * with a NullPointerException.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.Location {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // The raw value is converted by whatever adapter the ScalarTypeAdapters given to
                // parse maps CustomType.ID to. The String type argument means that adapter has to
                // produce a String.
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                // readObject hands the lambda a reader that sees only the nested pivot object, so
                // Pivot's own field indexes apply there. The !! follows because the field is
                // non-optional.
                val pivot = reader.readObject(RESPONSE_FIELDS[2]) { reader ->
                    CustomerTicketsHistoryQuery.Pivot(reader)
                }!!
                return CustomerTicketsHistoryQuery.Location(
                    __typename = __typename,
                    id = id,
                    pivot = pivot
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.Location> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.Location(reader)
            }
        }
    }
    /**
     * Bus salon of a trip with only its id selected; it is read and written the same way as the id
     * part of Location.
     */
    data class BusSalon(
        val __typename: String = "BusSalon",
        val id: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
            )
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.BusSalon {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                return CustomerTicketsHistoryQuery.BusSalon(
                    __typename = __typename,
                    id = id
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper for callers that expect a mapper.
             */
            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.BusSalon> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.BusSalon(reader)
            }
        }
    }
    /**
     * A trip with its reference code, date, ordered stops and an optional bus salon. locations
     * keeps the order of the JSON array, and busSalon is null when the server sends null for it.
     */
    data class Trip(
        val __typename: String = "Trip",
        val id: String,
        val ref_code: String,
        val date: String,
        val locations: List<CustomerTicketsHistoryQuery.Location>,
        val busSalon: CustomerTicketsHistoryQuery.BusSalon?
    ) {
        /**
         * Writes fields 0 to 5 in array order. Nested objects and list items are written through
         * their own marshaller, so each nested class controls its own layout.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], ref_code)
            writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, date)
            // The lambda gets the list (nullable in the library's signature) and writes each
            // Location as an object item. An empty list is written as an empty array.
            writer.writeList(RESPONSE_FIELDS[4], locations) { value, listItemWriter ->
                value?.forEach { value ->
                    listItemWriter.writeObject(value.marshaller()) }
            }
            // When busSalon is null, the safe call passes a null marshaller and the field is
            // written as null, which index 5 allows as an optional field.
            writer.writeObject(RESPONSE_FIELDS[5], busSalon?.marshaller())
        }
        companion object {
            /**
             * date is declared as a custom DATE scalar but is kept as a String, so the adapter for
             * CustomType.DATE has to produce a String. locations is a required list, and busSalon
             * is the only optional entry.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("ref_code", "ref_code", null, false, null),
                ResponseField.forCustomType("date", "date", null, false, CustomType.DATE, null),
                ResponseField.forList("locations", "locations", null, false, null),
                ResponseField.forObject("busSalon", "busSalon", null, true, null)
            )
            /**
             * Reads the six fields in order. Every field except busSalon is unwrapped with !!, so
             * a trip missing any of them fails the whole parse.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.Trip {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val ref_code = reader.readString(RESPONSE_FIELDS[2])!!
                val date = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
                // readList calls the lambda once per array element, and readObject builds a
                // Location from that element. The first !! rejects a null list, and map { it!! }
                // rejects any null item: a list like [stop, null] throws on the second element,
                // even though the first one parsed.
                val locations = reader.readList(RESPONSE_FIELDS[4]) { reader ->
                    reader.readObject { reader ->
                        CustomerTicketsHistoryQuery.Location(reader)
                    }
                }!!.map { it!! }
                // busSalon has no !!, so a JSON null becomes a null property instead of an error.
                val busSalon = reader.readObject(RESPONSE_FIELDS[5]) { reader ->
                    CustomerTicketsHistoryQuery.BusSalon(reader)
                }
                return CustomerTicketsHistoryQuery.Trip(
                    __typename = __typename,
                    id = id,
                    ref_code = ref_code,
                    date = date,
                    locations = locations,
                    busSalon = busSalon
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.Trip> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.Trip(reader)
            }
        }
    }
    /**
     * City of the departure location. It has the same shape as City1, but the two are separate
     * types, so changing the fields of one leaves the other as it is.
     */
    data class City(
        val __typename: String = "City",
        val id: String,
        val name_en: String,
        val name_ar: String
    ) {
        /**
         * Writes typename, id and both names in array order. Both names are required, so neither
         * is ever written as null from a parsed instance.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], name_en)
            writer.writeString(RESPONSE_FIELDS[3], name_ar)
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name_en", "name_en", null, false, null),
                ResponseField.forString("name_ar", "name_ar", null, false, null)
            )
            /**
             * All four fields are required, and each read is unwrapped with !!.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.City {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name_en = reader.readString(RESPONSE_FIELDS[2])!!
                val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
                return CustomerTicketsHistoryQuery.City(
                    __typename = __typename,
                    id = id,
                    name_en = name_en,
                    name_ar = name_ar
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.City> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.City(reader)
            }
        }
    }
    /**
     * Departure location of the ticket, with both names, coordinates and an optional city. The
     * property long_ carries the response field "long"; the link between the two names is made
     * only by the entry at index 5, not by the property name.
     */
    data class From_location(
        val __typename: String = "Location",
        val id: String,
        val name_en: String,
        val name_ar: String,
        val lat: Double,
        val long_: Double,
        val city: CustomerTicketsHistoryQuery.City?
    ) {
        /**
         * Writes the seven fields in array order. Coordinates are written as doubles, and city is
         * written as null when absent.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], name_en)
            writer.writeString(RESPONSE_FIELDS[3], name_ar)
            writer.writeDouble(RESPONSE_FIELDS[4], lat)
            writer.writeDouble(RESPONSE_FIELDS[5], long_)
            writer.writeObject(RESPONSE_FIELDS[6], city?.marshaller())
        }
        companion object {
            /**
             * lat and long are required doubles. city is the one optional entry, matching the
             * nullable city property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name_en", "name_en", null, false, null),
                ResponseField.forString("name_ar", "name_ar", null, false, null),
                ResponseField.forDouble("lat", "lat", null, false, null),
                ResponseField.forDouble("long", "long", null, false, null),
                ResponseField.forObject("city", "city", null, true, null)
            )
            /**
             * Reads in array order. Both coordinates are unwrapped with !!, so a location sent
             * without lat or long fails the parse instead of defaulting to zero.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.From_location {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name_en = reader.readString(RESPONSE_FIELDS[2])!!
                val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
                val lat = reader.readDouble(RESPONSE_FIELDS[4])!!
                val long_ = reader.readDouble(RESPONSE_FIELDS[5])!!
                // city has no !!, so a null city in JSON gives a null property, and To_location
                // handles the same case the same way.
                val city = reader.readObject(RESPONSE_FIELDS[6]) { reader ->
                    CustomerTicketsHistoryQuery.City(reader)
                }
                return CustomerTicketsHistoryQuery.From_location(
                    __typename = __typename,
                    id = id,
                    name_en = name_en,
                    name_ar = name_ar,
                    lat = lat,
                    long_ = long_,
                    city = city
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.From_location> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.From_location(reader)
            }
        }
    }
    /**
     * City of the arrival location. It has the same fields and typename as City but is its own
     * class, tied to To_location.
     */
    data class City1(
        val __typename: String = "City",
        val id: String,
        val name_en: String,
        val name_ar: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], name_en)
            writer.writeString(RESPONSE_FIELDS[3], name_ar)
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name_en", "name_en", null, false, null),
                ResponseField.forString("name_ar", "name_ar", null, false, null)
            )
            /**
             * Reads the same four required fields as City, with the same !! failures on null.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.City1 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name_en = reader.readString(RESPONSE_FIELDS[2])!!
                val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
                return CustomerTicketsHistoryQuery.City1(
                    __typename = __typename,
                    id = id,
                    name_en = name_en,
                    name_ar = name_ar
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.City1> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.City1(reader)
            }
        }
    }
    /**
     * Arrival location of the ticket. It has the same fields and rules as From_location, but its
     * city is a City1, and long_ again carries the response field "long".
     */
    data class To_location(
        val __typename: String = "Location",
        val id: String,
        val name_en: String,
        val name_ar: String,
        val lat: Double,
        val long_: Double,
        val city: CustomerTicketsHistoryQuery.City1?
    ) {
        /**
         * Writes the seven fields in the same order as From_location's marshaller; the two arrays
         * must stay in step with their own invoke methods, not with each other.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], name_en)
            writer.writeString(RESPONSE_FIELDS[3], name_ar)
            writer.writeDouble(RESPONSE_FIELDS[4], lat)
            writer.writeDouble(RESPONSE_FIELDS[5], long_)
            writer.writeObject(RESPONSE_FIELDS[6], city?.marshaller())
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name_en", "name_en", null, false, null),
                ResponseField.forString("name_ar", "name_ar", null, false, null),
                ResponseField.forDouble("lat", "lat", null, false, null),
                ResponseField.forDouble("long", "long", null, false, null),
                ResponseField.forObject("city", "city", null, true, null)
            )
            /**
             * Reads in array order. Coordinates and names are required, and city is the one
             * nullable result.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.To_location {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name_en = reader.readString(RESPONSE_FIELDS[2])!!
                val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
                val lat = reader.readDouble(RESPONSE_FIELDS[4])!!
                val long_ = reader.readDouble(RESPONSE_FIELDS[5])!!
                val city = reader.readObject(RESPONSE_FIELDS[6]) { reader ->
                    CustomerTicketsHistoryQuery.City1(reader)
                }
                return CustomerTicketsHistoryQuery.To_location(
                    __typename = __typename,
                    id = id,
                    name_en = name_en,
                    name_ar = name_ar,
                    lat = lat,
                    long_ = long_,
                    city = city
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.To_location> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.To_location(reader)
            }
        }
    }
    /**
     * Seat type of the ticket itself, with both names. Seat_type1 covers the same typename inside
     * a route line price, where only the id is selected.
     */
    data class Seat_type(
        val __typename: String = "SeatType",
        val id: String,
        val name_en: String,
        val name_ar: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], name_en)
            writer.writeString(RESPONSE_FIELDS[3], name_ar)
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name_en", "name_en", null, false, null),
                ResponseField.forString("name_ar", "name_ar", null, false, null)
            )
            /**
             * Reads the four required fields; a null in any of them throws from !!.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.Seat_type {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name_en = reader.readString(RESPONSE_FIELDS[2])!!
                val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
                return CustomerTicketsHistoryQuery.Seat_type(
                    __typename = __typename,
                    id = id,
                    name_en = name_en,
                    name_ar = name_ar
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.Seat_type> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.Seat_type(reader)
            }
        }
    }
    /**
     * Seat type referenced by a Price, known only by its id; it can be matched against
     * Seat_type.id to tell which price belongs to the ticket's seat type.
     */
    data class Seat_type1(
        val __typename: String = "SeatType",
        val id: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
            )
            /**
             * Reads typename and id, both required.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.Seat_type1 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                return CustomerTicketsHistoryQuery.Seat_type1(
                    __typename = __typename,
                    id = id
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.Seat_type1> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.Seat_type1(reader)
            }
        }
    }
    /**
     * One price entry of a route line, tying a seat type to an amount. seat_type and price are
     * both required, so every parsed Price has both.
     */
    data class Price(
        val __typename: String = "TripRouteLinePrice",
        val id: String,
        val seat_type: CustomerTicketsHistoryQuery.Seat_type1,
        val price: Double
    ) {
        /**
         * Writes the nested seat type through Seat_type1's marshaller, then the amount as a
         * double, so a value such as 12.5 keeps its fraction.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeObject(RESPONSE_FIELDS[2], seat_type.marshaller())
            writer.writeDouble(RESPONSE_FIELDS[3], price)
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forObject("seat_type", "seat_type", null, false, null),
                ResponseField.forDouble("price", "price", null, false, null)
            )
            /**
             * seat_type is read as a nested object and unwrapped with !!, and price uses
             * readDouble with !!. A price entry without either one fails the parse.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.Price {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val seat_type = reader.readObject(RESPONSE_FIELDS[2]) { reader ->
                    CustomerTicketsHistoryQuery.Seat_type1(reader)
                }!!
                val price = reader.readDouble(RESPONSE_FIELDS[3])!!
                return CustomerTicketsHistoryQuery.Price(
                    __typename = __typename,
                    id = id,
                    seat_type = seat_type,
                    price = price
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.Price> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.Price(reader)
            }
        }
    }
    /**
     * Route line of the ticket with its list of prices, one Price per entry in the JSON array and
     * in the same order.
     */
    data class RouteLine(
        val __typename: String = "TripRouteLine",
        val id: String,
        val prices: List<CustomerTicketsHistoryQuery.Price>
    ) {
        /**
         * The prices list is written item by item through each Price's marshaller, the same way
         * Trip writes its locations.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeList(RESPONSE_FIELDS[2], prices) { value, listItemWriter ->
                value?.forEach { value ->
                    listItemWriter.writeObject(value.marshaller()) }
            }
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forList("prices", "prices", null, false, null)
            )
            /**
             * Reads typename, id and the prices list in array order.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.RouteLine {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                // Same list rules as Trip.locations: a null list or any null Price entry throws,
                // and an empty array gives an empty list.
                val prices = reader.readList(RESPONSE_FIELDS[2]) { reader ->
                    reader.readObject { reader ->
                        CustomerTicketsHistoryQuery.Price(reader)
                    }
                }!!.map { it!! }
                return CustomerTicketsHistoryQuery.RouteLine(
                    __typename = __typename,
                    id = id,
                    prices = prices
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.RouteLine> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.RouteLine(reader)
            }
        }
    }
    /**
     * Order the ticket belongs to, with its id and order number. It sits on the ticket as an
     * optional field, so tickets without an order carry null.
     */
    data class Order(
        val __typename: String = "Order",
        val id: String,
        val order_number: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], order_number)
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("order_number", "order_number", null, false, null)
            )
            /**
             * Reads three required fields; order_number must be present whenever an order object
             * is sent.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.Order {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val order_number = reader.readString(RESPONSE_FIELDS[2])!!
                return CustomerTicketsHistoryQuery.Order(
                    __typename = __typename,
                    id = id,
                    order_number = order_number
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.Order> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.Order(reader)
            }
        }
    }
    /**
     * One ticket in the history, holding 17 properties that match the 17 entries of
     * RESPONSE_FIELDS one to one. Five of them are nullable: qr_code_name, payment_method,
     * kiosk_number, order and uuid, matching the five entries marked optional.
     */
    data class CustomerTicketsHistory(
        val __typename: String = "Ticket",
        val id: String,
        val trip: CustomerTicketsHistoryQuery.Trip,
        val from_location: CustomerTicketsHistoryQuery.From_location,
        val to_location: CustomerTicketsHistoryQuery.To_location,
        val seat_number: Int,
        val price: Double,
        val from_date: String,
        val qr_code_name: String?,
        val seat_type: CustomerTicketsHistoryQuery.Seat_type,
        val code: String,
        val routeLine: CustomerTicketsHistoryQuery.RouteLine,
        val payment_method: OrderPaymentMethods?,
        val kiosk_number: String?,
        val status: TicketStatus,
        val order: CustomerTicketsHistoryQuery.Order?,
        val uuid: String?
    ) {
        /**
         * Writes all 17 fields in array order. Nested objects go through their own marshaller, and
         * custom scalars go through writeCustom.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeObject(RESPONSE_FIELDS[2], trip.marshaller())
            writer.writeObject(RESPONSE_FIELDS[3], from_location.marshaller())
            writer.writeObject(RESPONSE_FIELDS[4], to_location.marshaller())
            writer.writeInt(RESPONSE_FIELDS[5], seat_number)
            writer.writeDouble(RESPONSE_FIELDS[6], price)
            writer.writeCustom(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField, from_date)
            writer.writeString(RESPONSE_FIELDS[8], qr_code_name)
            writer.writeObject(RESPONSE_FIELDS[9], seat_type.marshaller())
            writer.writeString(RESPONSE_FIELDS[10], code)
            writer.writeObject(RESPONSE_FIELDS[11], routeLine.marshaller())
            // The enum is written as its rawValue string, so an OrderPaymentMethods value
            // round-trips as the same string it was read from; a null payment method is written as
            // null.
            writer.writeString(RESPONSE_FIELDS[12], payment_method?.rawValue)
            writer.writeString(RESPONSE_FIELDS[13], kiosk_number)
            // status is required, so its rawValue is always written, unlike payment_method.
            writer.writeString(RESPONSE_FIELDS[14], status.rawValue)
            writer.writeObject(RESPONSE_FIELDS[15], order?.marshaller())
            writer.writeString(RESPONSE_FIELDS[16], uuid)
        }
        companion object {
            /**
             * payment_method and status are declared as enum fields but are read and written as
             * strings. Only entries whose optional flag is true may come back null; every other
             * field is unwrapped with !! in invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forObject("trip", "trip", null, false, null),
                ResponseField.forObject("from_location", "from_location", null, false, null),
                ResponseField.forObject("to_location", "to_location", null, false, null),
                ResponseField.forInt("seat_number", "seat_number", null, false, null),
                ResponseField.forDouble("price", "price", null, false, null),
                ResponseField.forCustomType("from_date", "from_date", null, false, CustomType.DATE, null),
                ResponseField.forString("qr_code_name", "qr_code_name", null, true, null),
                ResponseField.forObject("seat_type", "seat_type", null, false, null),
                ResponseField.forString("code", "code", null, false, null),
                ResponseField.forObject("routeLine", "routeLine", null, false, null),
                ResponseField.forEnum("payment_method", "payment_method", null, true, null),
                ResponseField.forString("kiosk_number", "kiosk_number", null, true, null),
                ResponseField.forEnum("status", "status", null, false, null),
                ResponseField.forObject("order", "order", null, true, null),
                ResponseField.forString("uuid", "uuid", null, true, null)
            )
            /**
             * Reads the ticket's fields in array order, building nested objects as it goes. If any
             * required field is null, the exception stops the read, so no partly built ticket is
             * returned.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.CustomerTicketsHistory {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                // trip, from_location and to_location are required nested objects, each read with
                // its own class's invoke and unwrapped with !!.
                val trip = reader.readObject(RESPONSE_FIELDS[2]) { reader ->
                    CustomerTicketsHistoryQuery.Trip(reader)
                }!!
                val from_location = reader.readObject(RESPONSE_FIELDS[3]) { reader ->
                    CustomerTicketsHistoryQuery.From_location(reader)
                }!!
                val to_location = reader.readObject(RESPONSE_FIELDS[4]) { reader ->
                    CustomerTicketsHistoryQuery.To_location(reader)
                }!!
                // readInt and readDouble return nullable boxed values, so the !! turns a JSON null
                // seat number or price into an exception instead of a zero.
                val seat_number = reader.readInt(RESPONSE_FIELDS[5])!!
                val price = reader.readDouble(RESPONSE_FIELDS[6])!!
                // from_date is a custom DATE scalar kept as a String, so the adapter for
                // CustomType.DATE has to produce a String, the same as for Trip.date.
                val from_date = reader.readCustomType<String>(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField)!!
                val qr_code_name = reader.readString(RESPONSE_FIELDS[8])
                val seat_type = reader.readObject(RESPONSE_FIELDS[9]) { reader ->
                    CustomerTicketsHistoryQuery.Seat_type(reader)
                }!!
                val code = reader.readString(RESPONSE_FIELDS[10])!!
                val routeLine = reader.readObject(RESPONSE_FIELDS[11]) { reader ->
                    CustomerTicketsHistoryQuery.RouteLine(reader)
                }!!
                // A missing payment method stays null without calling safeValueOf; a present
                // string is passed to OrderPaymentMethods.safeValueOf, which decides how values
                // outside the enum are handled.
                val payment_method = reader.readString(RESPONSE_FIELDS[12])?.let { OrderPaymentMethods.safeValueOf(it) }
                val kiosk_number = reader.readString(RESPONSE_FIELDS[13])
                // The !! runs before safeValueOf, so a null status throws a NullPointerException
                // rather than reaching the enum conversion.
                val status = TicketStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[14])!!)
                // order is optional, so a JSON null gives a null property. When an order object is
                // present, its own fields are still required.
                val order = reader.readObject(RESPONSE_FIELDS[15]) { reader ->
                    CustomerTicketsHistoryQuery.Order(reader)
                }
                val uuid = reader.readString(RESPONSE_FIELDS[16])
                return CustomerTicketsHistoryQuery.CustomerTicketsHistory(
                    __typename = __typename,
                    id = id,
                    trip = trip,
                    from_location = from_location,
                    to_location = to_location,
                    seat_number = seat_number,
                    price = price,
                    from_date = from_date,
                    qr_code_name = qr_code_name,
                    seat_type = seat_type,
                    code = code,
                    routeLine = routeLine,
                    payment_method = payment_method,
                    kiosk_number = kiosk_number,
                    status = status,
                    order = order,
                    uuid = uuid
                )
            }

            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.CustomerTicketsHistory> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.CustomerTicketsHistory(reader)
            }
        }
    }
    /**
     * Root of the reply: the list of tickets under the customerTicketsHistory field. An empty JSON
     * array gives an empty list, while a null list fails the parse.
     */
    data class Data(
        val customerTicketsHistory: List<CustomerTicketsHistoryQuery.CustomerTicketsHistory>
    ) : Operation.Data {
        /**
         * Writes the list back item by item through each ticket's marshaller, giving the same
         * structure the parser reads.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeList(RESPONSE_FIELDS[0], customerTicketsHistory) { value, listItemWriter ->
                value?.forEach { value ->
                    listItemWriter.writeObject(value.marshaller()) }
            }
        }
        companion object {
            /**
             * The arguments map records that each of the three field arguments takes its value
             * from the operation variable of the same name. These names have to match the keys in
             * valueMap and the $-variables in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList("customerTicketsHistory", "customerTicketsHistory", mapOf<String,
                    Any>(
                        "customer_id" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "customer_id"
                        )
                    ,
                        "historyType" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "historyType"
                        )
                    ,
                        "year" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "year"
                        )
                    ), false, null)
            )
            /**
             * Entry point used by responseFieldMapper. The list itself and every item are
             * unwrapped with !!, so a single null ticket makes the whole parse fail instead of
             * being skipped.
             */
            operator fun invoke(reader: ResponseReader): CustomerTicketsHistoryQuery.Data {
                val customerTicketsHistory = reader.readList(RESPONSE_FIELDS[0]) { reader ->
                    reader.readObject { reader ->
                        CustomerTicketsHistoryQuery.CustomerTicketsHistory(reader)
                    }
                }!!.map { it!! }
                return CustomerTicketsHistoryQuery.Data(
                    customerTicketsHistory = customerTicketsHistory
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper; responseFieldMapper below builds the same
             * mapping inline.
             */
            fun Mapper(): ResponseFieldMapper<CustomerTicketsHistoryQuery.Data> = ResponseFieldMapper.invoke { reader ->
                CustomerTicketsHistoryQuery.Data(reader)
            }
        }
    }
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
                // Builds a new map on each call. customer_id and historyType are always present,
                // and year only when it is defined: with Input.absent() the map has two entries,
                // and with a defined year it has three. historyType is stored as the enum object,
                // not as its raw string.
                override fun valueMap(): Map<String, Any?> {
                    val result = mutableMapOf<String, Any?>()
                    result["customer_id"] = customer_id
                    result["historyType"] = historyType
                    if (year.defined) {
                        result["year"] = year.value
                    }
                    return result
                }

                // Serializes the variables for the request body. customer_id goes through
                // writeCustom with CustomType.ID, so the configured ID adapter encodes it, and
                // historyType is written as its rawValue string.
                override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
                    writer.writeCustom("customer_id", CustomType.ID, this@CustomerTicketsHistoryQuery.customer_id)
                    writer.writeString("historyType", this@CustomerTicketsHistoryQuery.historyType.rawValue)
                    // The year key is written only when defined. A defined Input holding null
                    // writes an explicit null, while an absent one writes no key at all.
                    if (this@CustomerTicketsHistoryQuery.year.defined) {
                        writer.writeString("year", this@CustomerTicketsHistoryQuery.year.value)
                    }
                }
            }
    /**
     * Returns the shared OPERATION_NAME, whose name matches the operation name in QUERY_DOCUMENT.
     */
    override fun name(): OperationName = OPERATION_NAME

    /**
     * Returns the fixed OPERATION_ID constant; OperationRequestBodyComposer reads it when it is
     * called with autoPersistQueries set to true.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * Builds Data from the root reader; SimpleOperationResponseParser calls it for the "data" part
     * of the reply.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
        CustomerTicketsHistoryQuery.Data(reader)
    }

    /**
     * Data and the wrapped type are the same class here, so the data is returned unchanged, and a
     * null stays null.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Reads the JSON reply from source using this operation's mapper and the given scalar
     * adapters, and returns a Response holding the parsed Data along with any errors the parser
     * collects.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<CustomerTicketsHistoryQuery.Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new okio Buffer so the BufferedSource overload can do the parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<CustomerTicketsHistoryQuery.Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Uses ScalarTypeAdapters.DEFAULT, so ID and DATE values are converted by the default
     * adapters. Callers that need other conversions must pass their own adapters.
     */
    override fun parse(source: BufferedSource): Response<CustomerTicketsHistoryQuery.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Same default-adapter behaviour as above, starting from a ByteString.
     */
    override fun parse(byteString: ByteString): Response<CustomerTicketsHistoryQuery.Data> =
            parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Composes the JSON request body with the full query text and no persisted-query request,
     * encoding custom scalars with the given adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = scalarTypeAdapters
            )

    /**
     * Same as the overload above but with ScalarTypeAdapters.DEFAULT, so an ID variable is encoded
     * by the default adapter.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    /**
     * Lets the caller choose whether to send the query text and whether to ask for persisted
     * queries, together with the adapters used for the variables.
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

    companion object {
        // A fixed string that is not derived from QUERY_DOCUMENT at runtime, so editing the
        // document text leaves this value unchanged.
        const val OPERATION_ID: String =
                "944351bfbfbfdff7caca98b64c6fd2d297436ee12bc279c6d87a36900c4e8bf5"

        // Inside the raw string, ${'$'} puts a literal dollar sign where Kotlin would otherwise
        // start a template. The text is minified once, when the companion object is first used.
        // Each nested selection here must match the RESPONSE_FIELDS array of the class that reads
        // it, field for field and in the same order.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
                query customerTicketsHistory(${'$'}customer_id: ID!, ${'$'}historyType: TicketHistoryType!, ${'$'}year: String) {
                  customerTicketsHistory(customer_id: ${'$'}customer_id, historyType: ${'$'}historyType, year: ${'$'}year) {
                    __typename
                    id
                    trip {
                      __typename
                      id
                      ref_code
                      date
                      locations {
                        __typename
                        id
                        pivot {
                          __typename
                          date
                          time
                        }
                      }
                      busSalon {
                        __typename
                        id
                      }
                    }
                    from_location {
                      __typename
                      id
                      name_en
                      name_ar
                      lat
                      long
                      city {
                        __typename
                        id
                        name_en
                        name_ar
                      }
                    }
                    to_location {
                      __typename
                      id
                      name_en
                      name_ar
                      lat
                      long
                      city {
                        __typename
                        id
                        name_en
                        name_ar
                      }
                    }
                    seat_number
                    price
                    from_date
                    qr_code_name
                    seat_type {
                      __typename
                      id
                      name_en
                      name_ar
                    }
                    code
                    routeLine {
                      __typename
                      id
                      prices {
                        __typename
                        id
                        seat_type {
                          __typename
                          id
                        }
                        price
                      }
                    }
                    payment_method
                    kiosk_number
                    status
                    order {
                      __typename
                      id
                      order_number
                    }
                    uuid
                  }
                }
                """
        )

        // Shared name object; "customerTicketsHistory" matches the operation name declared at the
        // top of QUERY_DOCUMENT.
        val OPERATION_NAME: OperationName = object : OperationName {
                    override fun name() = "customerTicketsHistory"
                }
    }
}
