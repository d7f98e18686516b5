/*
 * Sends the GraphQL query getCustomerPendingUnpaidOrders for one customer through the Apollo
 * client API and turns the JSON reply into typed Kotlin objects. The query class supplies the
 * minified query text, the operation name and id, and a single customer_id variable. The parse
 * overloads hand the response bytes to SimpleOperationResponseParser, which reaches
 * responseFieldMapper and so Data.invoke. From there each nested data class reads its own fields
 * through its companion invoke(reader) and descends into child objects: order, customer, tickets,
 * trip, locations and cities. In the other direction, every class has a marshaller() that writes
 * the same fields, indexing into the same private RESPONSE_FIELDS array that invoke reads from.
 */
package com.dalderel.bluebuscustomer.order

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
import com.dalderel.bluebuscustomer.type.OrderStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two queries with the same customer_id are equal and hash alike, since
 * customer_id is the only primary constructor property and the only input that changes the
 * request.
 */
data class GetCustomerPendingUnpaidOrdersQuery(val customer_id:String):Query<GetCustomerPendingUnpaidOrdersQuery.Data,GetCustomerPendingUnpaidOrdersQuery.Data,Operation.Variables>{
    @Transient
    private val variables: Operation.Variables = object:Operation.Variables(){
        // Builds a fresh map on every call holding the single entry customer_id. For example,
        // GetCustomerPendingUnpaidOrdersQuery("42") yields {"customer_id" to "42"}. The key must
        // match $customer_id in QUERY_DOCUMENT and the variableName in Data's field arguments.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["customer_id"] = this@GetCustomerPendingUnpaidOrdersQuery.customer_id
        }
        // Writes the same value as valueMap, but tagged with CustomType.ID, so the request body
        // serializes it through the adapter the ScalarTypeAdapters hold for that custom type
        // rather than as a bare string.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeCustom("customer_id", CustomType.ID, this@GetCustomerPendingUnpaidOrdersQuery.customer_id)
        }
    }

    /**
     * The customer who placed an order. email is the only nullable field, matching the optional
     * flag on its RESPONSE_FIELDS entry; the other four fields are read with !!, so a null for any
     * of them throws while parsing.
     */
    data class Customer(val __typename:String="Customer",val id:String,val name:String,val phone:String,val email:String?){
        /**
         * Writes the five fields at the same indexes that invoke reads, so a written Customer has
         * the same field set as a parsed one; a null email is written as an explicit null.
         */
        fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Customer.__typename)
                // The cast holds only because index 1 was built with forCustomType. Reordering
                // RESPONSE_FIELDS without updating these indexes would make the cast throw
                // ClassCastException or put a value under the wrong field.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Customer.id)
                writer.writeString(RESPONSE_FIELDS[2], this@Customer.name)
                writer.writeString(RESPONSE_FIELDS[3], this@Customer.phone)
                writer.writeString(RESPONSE_FIELDS[4], this@Customer.email)
            }

        companion object {
            /**
             * Reads each field by its ResponseField descriptor. The __typename default in the
             * constructor never applies here, because the value always comes from the reply and is
             * required by the !!.
             */
            operator fun invoke(reader:ResponseReader):Customer {
                return  Customer(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    name = reader.readString(RESPONSE_FIELDS[2])!!,
                    phone = reader.readString(RESPONSE_FIELDS[3])!!,
                    email = reader.readString(RESPONSE_FIELDS[4])
                )
            }
            /**
             * Wraps invoke in a ResponseFieldMapper so that code expecting a mapper, rather than
             * the operator function, can build a Customer from a reader. The other classes' Mapper
             * functions do the same for their own types.
             */
            fun Mapper(): ResponseFieldMapper<Customer> = ResponseFieldMapper.invoke { invoke(it) }

            /**
             * Field descriptors in the order response name, field name, arguments (none here),
             * optional flag and conditions. The optional flag is true only for email.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),ResponseField.forCustomType("id","id",null,false,
                CustomType.ID,null),ResponseField.forString("name","name",null,false,null),ResponseField.forString("phone","phone",null,false,null),ResponseField.forString("email","email",null,true,null))

        }
    }

    /**
     * The time attached to a trip location, selected as pivot under Trip.locations. time is kept
     * as a plain required string and is not parsed into a date here.
     */
    data class Pivot(val __typename:String="LocationTime",val time:String){
        fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Pivot.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Pivot.time)
            }
        companion object {
            operator fun invoke(reader:ResponseReader):Pivot {
                return  Pivot(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    time = reader.readString(RESPONSE_FIELDS[1])!!
                )
            }
            fun Mapper(): ResponseFieldMapper<Pivot> = ResponseFieldMapper.invoke { invoke(it) }

            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),ResponseField.forString("time","time",null,false,null))

        }
    }

    /**
     * One stop of a trip, with its id and its pivot. pivot is required, so a location whose pivot
     * comes back null makes the whole parse throw through the !! in invoke.
     */
    data class Location(val __typename:String="Location",val id:String,val pivot:Pivot){
        fun marshaller() =  ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Location.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Location.id)
                // The child Pivot writes itself through its own marshaller, nested under the pivot
                // field.
                writer.writeObject(RESPONSE_FIELDS[2], this@Location.pivot.marshaller())
            }
        companion object {
            operator fun invoke (reader:ResponseReader):Location {
                return  Location(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    pivot = reader.readObject<Pivot>(RESPONSE_FIELDS[2]){ Pivot(it) }!!
                )
            }
            fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper.invoke { invoke(it) }

            /**
             * pivot is a required object descriptor; which class the object becomes is decided by
             * the lambda passed to readObject in invoke, not by this entry.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),ResponseField.forCustomType("id","id",null,false,
                CustomType.ID,null),ResponseField.forObject("pivot","pivot",null,false,null))

        }
    }

    /**
     * The trip that a ticket belongs to. id and date are declared as the custom scalars ID and
     * DATE but are held as String, so no date parsing happens in this class.
     */
    data class Trip(val __typename:String="Trip",val id:String,val ref_code:String,val date:String,val locations:List<Location>){
        fun marshaller () =  ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Trip.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Trip.id)
                writer.writeString(RESPONSE_FIELDS[2], this@Trip.ref_code)
                writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@Trip.date)
                // Writes locations as a list, one nested object per Location, in list order. The
                // null check on values only satisfies the lambda's nullable parameter, because
                // locations itself is non-null.
                writer.writeList(RESPONSE_FIELDS[4], this@Trip.locations) { values, listItemWriter ->
                    values?.forEach { location -> listItemWriter.writeObject(location.marshaller()) }
                }
        }
        companion object {
            /**
             * locations is read item by item. The !! after readList rejects a null list, and map {
             * it!! } rejects any null element, so a reply such as locations: [loc, null] throws
             * instead of producing a shorter list.
             */
            operator fun invoke(reader:ResponseReader):Trip {
                return Trip(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    ref_code = reader.readString(RESPONSE_FIELDS[2])!!,
                    date =  reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
                    locations = reader.readList<Location>(RESPONSE_FIELDS[4]){ listItemReader ->
                        listItemReader.readObject<Location> { Location(it) }
                    }!!.map { it!! }
                )
            }
            fun Mapper(): ResponseFieldMapper<Trip> = ResponseFieldMapper.invoke {
                invoke(it)
            }

            /**
             * date uses CustomType.DATE while id uses CustomType.ID. locations is a required list
             * whose item type is fixed by the reader lambda in invoke, not by this descriptor.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),ResponseField.forCustomType("id","id",null,false,
                CustomType.ID,null),ResponseField.forString("ref_code","ref_code",null,false,null),ResponseField.forCustomType("date","date",null,false,
                CustomType.DATE,null),ResponseField.forList("locations","locations",null,false,null))

        }
    }
    /**
     * The city of a departure location, with its names and coordinates. The property long_ is read
     * from and written to the response field whose name is "long", through the descriptor at index
     * 5.
     */
    data class City(val __typename:String="City",val id:String,val name_en:String,val name_ar:String,val lat:Double,val long_:Double){
        fun marshaller() =  ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@City.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@City.id)
                writer.writeString(RESPONSE_FIELDS[2], this@City.name_en)
                writer.writeString(RESPONSE_FIELDS[3], this@City.name_ar)
                // Both coordinates are required doubles; invoke reads them with readDouble and !!,
                // so a missing coordinate throws during parsing.
                writer.writeDouble(RESPONSE_FIELDS[4], this@City.lat)
                writer.writeDouble(RESPONSE_FIELDS[5], this@City.long_)
            }
        companion object {
            operator fun invoke(reader:ResponseReader):City {
                return  City(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id =  reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    name_en = reader.readString(RESPONSE_FIELDS[2])!!,
                    name_ar = reader.readString(RESPONSE_FIELDS[3])!!,
                    lat = reader.readDouble(RESPONSE_FIELDS[4])!!,
                    long_ = reader.readDouble(RESPONSE_FIELDS[5])!!
                )
            }
            fun Mapper(): ResponseFieldMapper<City> = ResponseFieldMapper.invoke {
                invoke(it)
            }

            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),ResponseField.forCustomType("id","id",null,false,
                CustomType.ID,null),ResponseField.forString("name_en","name_en",null,false,null),ResponseField.forString("name_ar","name_ar",null,false,null),ResponseField.forDouble("lat","lat",null,false,null),ResponseField.forDouble("long","long",null,false,null))

        }
    }
    /**
     * The departure stop of a ticket. city is optional, so a location without a city parses with
     * city = null instead of failing.
     */
    data class  From_location(val __typename:String="Location",val id:String,val name_en:String,val name_ar:String,val city:City?) {
        fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@From_location.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@From_location.id)
                writer.writeString(RESPONSE_FIELDS[2], this@From_location.name_en)
                writer.writeString(RESPONSE_FIELDS[3], this@From_location.name_ar)
                // A null city yields a null marshaller, which writes an explicit null for the
                // optional city field.
                writer.writeObject(RESPONSE_FIELDS[4], this@From_location.city?.marshaller())
            }
        companion object {
            operator fun invoke(reader:ResponseReader): From_location {
                return  From_location(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    name_en = reader.readString(RESPONSE_FIELDS[2])!!,
                    name_ar = reader.readString(RESPONSE_FIELDS[3])!!,
                    city = reader.readObject<City>(RESPONSE_FIELDS[4]){
                        City(it)
                    }
                )
            }
            fun Mapper(): ResponseFieldMapper<From_location> = ResponseFieldMapper.invoke { invoke(it) }
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),ResponseField.forCustomType("id","id",null,false,
                CustomType.ID,null),ResponseField.forString("name_en","name_en",null,false,null),ResponseField.forString("name_ar","name_ar",null,false,null),ResponseField.forObject("city","city",null,true,null))
        }
    }
    /**
     * Has the same fields and descriptors as City but is a separate class because To_location's
     * city refers to it. A change to the arrival city selection in QUERY_DOCUMENT has to be made
     * here, not in City.
     */
    data class City1(val __typename:String="City",val id:String,val name_en:String,val name_ar:String,val lat:Double,val long_:Double){
        fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@City1.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@City1.id)
                writer.writeString(RESPONSE_FIELDS[2], this@City1.name_en)
                writer.writeString(RESPONSE_FIELDS[3], this@City1.name_ar)
                writer.writeDouble(RESPONSE_FIELDS[4], this@City1.lat)
                writer.writeDouble(RESPONSE_FIELDS[5], this@City1.long_)
            }
        companion object {
            /**
             * The parameter is named readder here; it plays the same role as reader in the other
             * invoke functions.
             */
            operator fun invoke(readder:ResponseReader):City1 {
                return City1(
                    __typename = readder.readString(RESPONSE_FIELDS[0])!!,
                    id = readder.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    name_en = readder.readString(RESPONSE_FIELDS[2])!!,
                    name_ar = readder.readString(RESPONSE_FIELDS[3])!!,
                    lat = readder.readDouble(RESPONSE_FIELDS[4])!!,
                    long_ = readder.readDouble(RESPONSE_FIELDS[5])!!
                )
            }
            fun Mapper(): ResponseFieldMapper<City1> = ResponseFieldMapper.invoke {
                invoke(it)
            }
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),ResponseField.forCustomType("id","id",null,false,
                CustomType.ID,null),ResponseField.forString("name_en","name_en",null,false,null),ResponseField.forString("name_ar","name_ar",null,false,null),ResponseField.forDouble("lat","lat",null,false,null),ResponseField.forDouble("long","long",null,false,null))
        }
    }
    /**
     * The arrival stop of a ticket. It has the same shape as From_location but holds a City1, and
     * city is optional here too.
     */
    data class To_location(val __typename:String="Location",val id:String,val name_en:String,val name_ar:String,val city:City1?){
        fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@To_location.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@To_location.id)
                writer.writeString(RESPONSE_FIELDS[2], this@To_location.name_en)
                writer.writeString(RESPONSE_FIELDS[3], this@To_location.name_ar)
                writer.writeObject(RESPONSE_FIELDS[4], this@To_location.city?.marshaller())
        }
       companion object {
           operator fun invoke(reader:ResponseReader):To_location {
               return To_location(
                   __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                   id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                   name_en = reader.readString(RESPONSE_FIELDS[2])!!,
                   name_ar = reader.readString(RESPONSE_FIELDS[3])!!,
                   city =  reader.readObject<City1>(RESPONSE_FIELDS[4]){ City1(it) }
               )
           }
           fun Mapper(): ResponseFieldMapper<To_location> = ResponseFieldMapper.invoke {
               invoke(it)
           }
           private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),ResponseField.forCustomType("id","id",null,false,
               CustomType.ID,null),ResponseField.forString("name_en","name_en",null,false,null),ResponseField.forString("name_ar","name_ar",null,false,null),ResponseField.forObject("city","city",null,true,null))
       }
    }
    /**
     * The seat category of a ticket. id, name_en and name_ar are all required, so any null among
     * them throws in invoke.
     */
    data class Seat_type(val __typename:String="SeatType",val id:String,val name_en:String,val name_ar:String){
        fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Seat_type.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Seat_type.id)
                writer.writeString(RESPONSE_FIELDS[2], this@Seat_type.name_en)
                writer.writeString(RESPONSE_FIELDS[3], this@Seat_type.name_ar)
        }
        companion object {
            operator fun invoke(reader:ResponseReader):Seat_type{
                return Seat_type(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                    id =  reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,

                    name_en = reader.readString(RESPONSE_FIELDS[2])!!,

                    name_ar = reader.readString(RESPONSE_FIELDS[3])!!

                )
            }
            fun Mapper(): ResponseFieldMapper<Seat_type> = ResponseFieldMapper.invoke {
                invoke(it)
            }
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),ResponseField.forCustomType("id","id",null,false,
                CustomType.ID,null),ResponseField.forString("name_en","name_en",null,false,null),ResponseField.forString("name_ar","name_ar",null,false,null))
        }
    }
    /**
     * Only the id of the route line is selected. The default __typename is TripRouteLine, which is
     * used only when the class is built by hand.
     */
    data class RouteLine(val __typename:String="TripRouteLine",val id:String){
        fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@RouteLine.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@RouteLine.id)
        }
        companion object {
            operator fun invoke(reader:ResponseReader):RouteLine {
                return RouteLine(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                )
            }
            fun Mapper(): ResponseFieldMapper<RouteLine> = ResponseFieldMapper.invoke {
                invoke(it)
            }
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),ResponseField.forCustomType("id","id",null,false,
                CustomType.ID,null))
        }
    }
    /**
     * One seat booking inside an order, linking a trip, a departure and an arrival location, a
     * seat type and a route line. qr_code_name is the only nullable field. Every nested object is
     * required, so a null trip, location, seat_type or routeLine stops the parse of the whole
     * response.
     */
    data class Ticket(val __typename:String="Ticket",val id:String,val trip:Trip,
        val from_date:String,val from_location:From_location,val to_location:To_location,
                 val seat_number:Int,val price:Double,
                 val qr_code_name:String?,
                 val seat_type:Seat_type,
                 val code:String,
                 val routeLine:RouteLine) {
        /**
         * Makes twelve writes, one for each RESPONSE_FIELDS entry from index 0 to 11. Nested
         * objects delegate to their own marshaller, so the written tree has the same nesting as
         * the query selection.
         */
        fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Ticket.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Ticket.id)
                writer.writeObject(RESPONSE_FIELDS[2], this@Ticket.trip.marshaller())
                writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@Ticket.from_date)
                writer.writeObject(RESPONSE_FIELDS[4], this@Ticket.from_location.marshaller())
                writer.writeObject(RESPONSE_FIELDS[5], this@Ticket.to_location.marshaller())
                writer.writeInt(RESPONSE_FIELDS[6], this@Ticket.seat_number)
                writer.writeDouble(RESPONSE_FIELDS[7], this@Ticket.price)
                writer.writeString(RESPONSE_FIELDS[8], this@Ticket.qr_code_name)
                writer.writeObject(RESPONSE_FIELDS[9], this@Ticket.seat_type.marshaller())
                writer.writeString(RESPONSE_FIELDS[10], this@Ticket.code)
                writer.writeObject(RESPONSE_FIELDS[11], this@Ticket.routeLine.marshaller())
            }
        companion object {
            /**
             * Each nested readObject calls the matching companion invoke with a reader scoped to
             * that sub-object. A null for any required object or scalar throws at its !!.
             */
            operator fun invoke(reader:ResponseReader):Ticket {
                return Ticket(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id =  reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    trip = reader.readObject<Trip>(RESPONSE_FIELDS[2]){
                        Trip(it)
                    }!!,
                    from_date = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
                    from_location = reader.readObject<From_location>(RESPONSE_FIELDS[4]){
                        From_location(it)
                    }!!,
                    to_location = reader.readObject<To_location>(RESPONSE_FIELDS[5]){
                        To_location(it)
                    }!!,
                    seat_number = reader.readInt(RESPONSE_FIELDS[6])!!,

                    price = reader.readDouble(RESPONSE_FIELDS[7])!!,

                    qr_code_name = reader.readString(RESPONSE_FIELDS[8]),

                    seat_type = reader.readObject<Seat_type>(RESPONSE_FIELDS[9]){
                        Seat_type(it)
                    }!!,

                    code = reader.readString(RESPONSE_FIELDS[10])!!,

                    routeLine = reader.readObject<RouteLine>(RESPONSE_FIELDS[11]){
                        RouteLine(it)
                    }!!
                )
            }
            fun Mapper(): ResponseFieldMapper<Ticket> = ResponseFieldMapper.invoke {
                invoke(it)
            }
            /**
             * Index map: 0 __typename, 1 id (ID), 2 trip, 3 from_date (DATE), 4 from_location, 5
             * to_location, 6 seat_number (Int), 7 price (Double), 8 qr_code_name (optional), 9
             * seat_type, 10 code, 11 routeLine. marshaller and invoke rely on exactly these
             * positions.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false,
                CustomType.ID, null), ResponseField.forObject("trip", "trip", null, false, null), ResponseField.forCustomType("from_date", "from_date", null, false,
                CustomType.DATE, null), ResponseField.forObject("from_location", "from_location", null, false, null), ResponseField.forObject("to_location", "to_location", null, false, null), ResponseField.forInt("seat_number", "seat_number", null, false, null), ResponseField.forDouble("price","price",null,false,null), ResponseField.forString("qr_code_name", "qr_code_name", null,
                true, null), ResponseField.forObject("seat_type", "seat_type", null, false, null), ResponseField.forString("code", "code", null, false, null), ResponseField.forObject("routeLine", "routeLine", null, false, null))
        }
    }
    /**
     * One unpaid order returned by the query. payment_method and status are enums, transaction_id
     * may be null, and tickets is a required list of required tickets.
     */
    data class GetCustomerUnpaidOrder(val __typename:String="Order",val id:String,val customer:Customer,val price:Double,val payment_method:OrderPaymentMethods,val order_number:String,val transaction_id:String?,val status:OrderStatus,val tickets:List<Ticket>,val is_auto_confirmed:Boolean){
            fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@GetCustomerUnpaidOrder.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@GetCustomerUnpaidOrder.id)
                writer.writeObject(RESPONSE_FIELDS[2], this@GetCustomerUnpaidOrder.customer.marshaller())
                writer.writeDouble(RESPONSE_FIELDS[3], this@GetCustomerUnpaidOrder.price)
                // Enums are written as their rawValue string, which is the same form that invoke
                // reads back and passes to safeValueOf.
                writer.writeString(RESPONSE_FIELDS[4], this@GetCustomerUnpaidOrder.payment_method.rawValue)
                writer.writeString(RESPONSE_FIELDS[5], this@GetCustomerUnpaidOrder.order_number)
                writer.writeString(RESPONSE_FIELDS[6], this@GetCustomerUnpaidOrder.transaction_id)
                writer.writeString(RESPONSE_FIELDS[7], this@GetCustomerUnpaidOrder.status.rawValue)
                // Writes the tickets in list order, each through Ticket.marshaller, so an order's
                // written output carries every ticket's full nested tree.
                writer.writeList(RESPONSE_FIELDS[8], this@GetCustomerUnpaidOrder.tickets) { values, listItemWriter ->
                    values?.forEach { ticket -> listItemWriter.writeObject(ticket.marshaller()) }
                }
                writer.writeBoolean(RESPONSE_FIELDS[9], this@GetCustomerUnpaidOrder.is_auto_confirmed)
            }
            companion object {
                /**
                 * Each enum string passes through !! before safeValueOf, so a null payment_method
                 * or status throws before any conversion. A null element in tickets throws from
                 * map { it!! }.
                 */
                operator fun invoke(reader:ResponseReader):GetCustomerUnpaidOrder{
                    return GetCustomerUnpaidOrder(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        customer = reader.readObject<Customer>(RESPONSE_FIELDS[2]){
                            Customer(it)
                        }!!,
                        price = reader.readDouble(RESPONSE_FIELDS[3])!!,
                        payment_method = OrderPaymentMethods.safeValueOf( reader.readString(RESPONSE_FIELDS[4])!!),
                        order_number = reader.readString(RESPONSE_FIELDS[5])!!,
                        transaction_id = reader.readString(RESPONSE_FIELDS[6]),
                        status =  OrderStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[7])!!),
                        tickets = reader.readList<Ticket>(RESPONSE_FIELDS[8]){ listItemReader ->
                            listItemReader.readObject<Ticket> {
                                Ticket(it)
                            }
                        }!!.map { it!! },
                        is_auto_confirmed = reader.readBoolean(RESPONSE_FIELDS[9])!!
                    )
                }
                fun Mapper(): ResponseFieldMapper<GetCustomerUnpaidOrder> = ResponseFieldMapper.invoke {
                    invoke(it)
                }
                /**
                 * payment_method and status use forEnum, and transaction_id is the only optional
                 * entry. The order of these ten entries is what indexes 0 to 9 in marshaller and
                 * invoke refer to.
                 */
                private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),ResponseField.forCustomType("id","id",null,false,
                    CustomType.ID,null),ResponseField.forObject("customer","customer",null,false,null),ResponseField.forDouble("price","price",null,false,null),ResponseField.forEnum("payment_method", "payment_method", null,
                    false, null),ResponseField.forString("order_number","order_number",null,false,null),ResponseField.forString("transaction_id","transaction_id",null,true,null),ResponseField.forEnum("status", "status", null,
                    false, null),ResponseField.forList("tickets","tickets",null,false,null),ResponseField.forBoolean("is_auto_confirmed","is_auto_confirmed",null,false,null))
            }
        }
    /**
     * The root of the response. Unlike the nested lists, both the list and its elements are
     * nullable, so a null result or a null order in the list is kept as null rather than throwing.
     */
    data class Data(val getCustomerUnpaidOrders:List<GetCustomerUnpaidOrder?>?):Operation.Data{
        /**
         * A null list is written as null, and a null order is written as a null list item through
         * order?.marshaller().
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeList(RESPONSE_FIELDS[0], this@Data.getCustomerUnpaidOrders) { values, listItemWriter ->
                values?.forEach { order -> listItemWriter.writeObject(order?.marshaller()) }
            }
        }
        companion object {
            /**
             * The list from readList is passed on as it is, with no !! or map, which is why Data
             * can hold null elements. Each non-null item is built by
             * GetCustomerUnpaidOrder.invoke.
             */
            operator fun invoke(reader:ResponseReader):Data{
                return Data(
                    getCustomerUnpaidOrders =  reader.readList<GetCustomerUnpaidOrder>(RESPONSE_FIELDS[0]){ listItemReader ->
                        listItemReader.readObject<GetCustomerUnpaidOrder> { GetCustomerUnpaidOrder(it) }
                    }
                )
            }
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
                invoke(it)
            }
            /**
             * The arguments map marks the field's customer_id argument as a reference to the
             * variable named customer_id rather than a literal value, so its value comes from
             * variables() at run time. The optional flag true lets the whole list be null.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forList("getCustomerUnpaidOrders",
                "getCustomerUnpaidOrders"
                ,mapOf("customer_id" to mapOf("kind" to "Variable","variableName" to "customer_id"
            )),true,null))
        }
    }
    /**
     * name, queryDocument, operationId and variables each return a value fixed at load or
     * construction: the companion constants, or the variables field.
     */
    override fun name(): OperationName = OPERATION_NAME
    override fun queryDocument(): String  = QUERY_DOCUMENT
    override fun operationId(): String = OPERATION_ID
    override fun variables(): Operation.Variables = variables

    /**
     * Data is already the type that callers receive, so wrapping returns the same object
     * unchanged, null included.
     */
    override fun wrapData(data: Data?): Data? = data
    /**
     * This is where parsing enters the object tree. The reader for the top-level data object
     * becomes a Data, which in turn builds every nested class.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data(it)
    }

    /**
     * The overload that does the work. The other three parse overloads end here, either after
     * wrapping bytes in an okio Buffer or after filling in ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source,this,scalarTypeAdapters)
    }

    /**
     * Copies the bytes into a new Buffer so they can be read as a BufferedSource, then forwards
     * them with the given adapters.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return  parse(Buffer().write(byteString),scalarTypeAdapters)
    }

    /**
     * Uses ScalarTypeAdapters.DEFAULT, so the custom scalars ID and DATE are decoded only with the
     * default adapters.
     */
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString,ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Builds a body that carries the full query text and does not request automatic persisted
     * queries, using the caller's scalar adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this,false,true,scalarTypeAdapters)
    }

    /**
     * Uses the same flags as the overload above, with ScalarTypeAdapters.DEFAULT.
     */
    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this,false,true,ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Lets the caller choose both flags. For example, autoPersistQueries = true with
     * withQueryDocument = false builds a body that omits the query text and relies on OPERATION_ID
     * instead.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ):ByteString = OperationRequestBodyComposer.compose(this,autoPersistQueries,withQueryDocument,scalarTypeAdapters)

    companion object {
        // Returned by operationId() and used when a persisted-query body is composed. It is a
        // fixed value kept next to QUERY_DOCUMENT, so the two have to be changed together.
        const val OPERATION_ID = "6fb3f7b80e8db197617d345d6f5244ac5bce6e2e37aad57bb60f4baf46a85bcb"
        // Minified once, when the companion object is loaded. The selection has to cover every
        // field the data classes read, because a required field absent from this text comes back
        // null and throws at its !!.
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("query getCustomerPendingUnpaidOrders(\$customer_id:ID!) {\n  getCustomerUnpaidOrders(customer_id: \$customer_id) {\n    __typename\n    id\n    customer {\n      __typename\n      id\n      name\n      phone\n      email\n    }\n    price\n    payment_method\n    order_number\n    transaction_id\n    status\n    tickets {\n      __typename\n      id\n      trip {\n        __typename\n        id\n        ref_code\n        date\n        locations {\n          __typename\n          id\n          pivot {\n            __typename\n            time\n          }\n        }\n      }\n      from_date\n      from_location {\n        __typename\n        id\n        name_en\n        name_ar\n        city {\n          __typename\n          id\n          name_en\n          name_ar\n          lat\n          long\n        }\n      }\n      to_location {\n        __typename\n        id\n        name_en\n        name_ar\n        city {\n          __typename\n          id\n          name_en\n          name_ar\n          lat\n          long\n        }\n      }\n      seat_number\n      price\n      qr_code_name\n      seat_type {\n        __typename\n        id\n        name_en\n        name_ar\n      }\n      code\n      routeLine {\n        __typename\n        id\n      }\n    }\n    status\n    is_auto_confirmed\n  }\n}")
        // Names the operation getCustomerPendingUnpaidOrders, matching the name after the query
        // keyword in QUERY_DOCUMENT, while the root field it selects is getCustomerUnpaidOrders.
        val OPERATION_NAME: OperationName = object:OperationName{
            override fun name() = "getCustomerPendingUnpaidOrders"
        }
    }
}
