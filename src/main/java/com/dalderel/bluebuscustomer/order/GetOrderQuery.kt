/*
 * Defines a GraphQL query that fetches one order by its ID, along with its customer, its tickets
 * and each ticket's trip, locations, seat type and route line, plus the Kotlin types that hold the
 * result. A GetOrderQuery instance carries the single order_id variable and gives Apollo the query
 * text, name and operation ID; composeRequestBody turns these into a request through
 * OperationRequestBodyComposer. On the way back, parse hands the bytes to
 * SimpleOperationResponseParser, which reads through responseFieldMapper into Data.invoke, and
 * each nested companion invoke reads its own fields and then calls the invoke of the types below
 * it. Each marshaller walks the same tree in the other direction, writing fields through the same
 * RESPONSE_FIELDS entries the reader uses.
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
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.CustomType
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods
import com.dalderel.bluebuscustomer.type.OrderStatus
import com.dalderel.bluebuscustomer.type.TicketStatus

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A request for one order. order_id is the only constructor parameter, so two queries with the
 * same ID are equal as data classes and share a hash code.
 */
data class GetOrderQuery(
  public val order_id: String,
) : Query<GetOrderQuery.Data, GetOrderQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The map is keyed by the variable name that QUERY_DOCUMENT declares ($order_id). This key
    // must stay in step with the query text and with the argument map on Data's order field.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      this["order_id"] = this@GetOrderQuery.order_id
    }

    // Writes the variable as the ID custom scalar rather than as a plain string, so the scalar
    // adapters handed to composeRequestBody decide how it is encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
          writer->
          writer.writeCustom("order_id", CustomType.ID, this@GetOrderQuery.order_id)
        }
  }

  /**
   * Returns the minimized text from the companion. This is the text placed in the request body
   * whenever withQueryDocument is true.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point for reading a response. The parser calls this mapper with a reader on the data
   * object, and Data.invoke then reads the whole tree from there.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<GetOrderQuery.Data> =
      ResponseFieldMapper { reader ->
    GetOrderQuery.Data.invoke(reader)
  }

  /**
   * Parses a complete JSON response, both data and errors, using this operation's mapper. The
   * other three parse overloads all end up here.
   */
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters,
  ): Response<GetOrderQuery.Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer so they can be read as a BufferedSource by the
   * overload above.
   */
  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<GetOrderQuery.Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  /**
   * Same as the two-argument form but with ScalarTypeAdapters.DEFAULT, so no custom scalar
   * adapters are registered for ID or DATE.
   */
  override fun parse(source: BufferedSource): Response<GetOrderQuery.Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<GetOrderQuery.Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text and marks the request as not using automatic persisted queries.
   * scalarTypeAdapters controls how order_id is encoded.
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
   * Lets the caller choose whether to use persisted-query mode and whether to include the text.
   * The two flags are passed to the composer without change.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters,
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * OperationRequestBodyComposer reads this value when autoPersistQueries is true, so it has to
   * identify exactly the text in QUERY_DOCUMENT.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data serves as both the raw and the wrapped type, so the parsed value is returned unchanged,
   * including when it is null.
   */
  override fun wrapData(data: GetOrderQuery.Data?): GetOrderQuery.Data? = data

  /**
   * Root of the result. order is nullable because its field is declared optional, so a response
   * whose order is null yields Data(order = null) instead of throwing.
   */
  data class Data(
    public val order: Order?,
  ) : Operation.Data {
    /**
     * A null order is written as null. Otherwise the nested fields are written by
     * Order.marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeObject(RESPONSE_FIELDS[0], this@Data.order?.marshaller())
        }

    public companion object {
      /**
       * The argument map says that order's id argument comes from the order_id variable. Apollo
       * resolves it against the operation's variables whenever it needs the field's arguments.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forObject( "order","order",
          mapOf(
              "id" to mapOf("kind" to "Variable", "variableName" to "order_id")
          ), true, null )

              )

      /**
       * Reads the single order field. readObject returns null when the response holds null there,
       * and in that case Order.invoke is never called.
       */
      public operator fun invoke(reader: ResponseReader): GetOrderQuery.Data = reader.run {
        val order: Order? = readObject<Order>(RESPONSE_FIELDS[0]) { reader ->
          Order.invoke(reader)
        }
        GetOrderQuery.Data(
          order = order
        )
      }

      /**
       * Wraps the same reading logic as invoke in a ResponseFieldMapper, for callers that need a
       * mapper object rather than the operator.
       */
      public fun Mapper(): ResponseFieldMapper<GetOrderQuery.Data> = ResponseFieldMapper { reader ->
        GetOrderQuery.Data.invoke(reader)
      }
    }
  }

  /**
   * One order as the query selects it. Non-null properties match fields declared non-optional and
   * are read with !!. Only transaction_id, kiosk_number and the three order_message fields may be
   * null.
   */
  data class Order(
    val __typename: String = "Order",
    val id: String,
    val customer: Customer,
    val price: Double,
    val payment_method: OrderPaymentMethods,
    val order_number: String,
    val transaction_id: String?,
    val status: OrderStatus,
    val tickets: List<Ticket>,
    val kiosk_number: String?,
    val is_auto_confirmed: Boolean,
    val order_message_ar: String?,
    val order_message_en: String?,
    val order_message_color: String?,
  ) {
    /**
     * Writes each property through the RESPONSE_FIELDS entry at the same index invoke reads from,
     * so the two index sequences must stay aligned. Enums go out as their rawValue strings, and
     * nested objects go through their own marshallers.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@Order.__typename)
          // id is the ID custom scalar, so its entry is cast to CustomTypeField for writeCustom.
          // The cast only holds while index 1 is built with forCustomType.
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Order.id)
          writer.writeObject(RESPONSE_FIELDS[2], this@Order.customer.marshaller())
          writer.writeDouble(RESPONSE_FIELDS[3], this@Order.price)
          writer.writeString(RESPONSE_FIELDS[4], this@Order.payment_method.rawValue)
          writer.writeString(RESPONSE_FIELDS[5], this@Order.order_number)
          writer.writeString(RESPONSE_FIELDS[6], this@Order.transaction_id)
          writer.writeString(RESPONSE_FIELDS[7], this@Order.status.rawValue)
          // Writes each ticket as an object item in list order. The lambda receives the tickets
          // list itself, so an empty list is written as an empty list.
          writer.writeList(RESPONSE_FIELDS[8], this@Order.tickets) { `value`, listItemWriter ->
            `value`?.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
          writer.writeString(RESPONSE_FIELDS[9], this@Order.kiosk_number)
          writer.writeBoolean(RESPONSE_FIELDS[10], this@Order.is_auto_confirmed)
          writer.writeString(RESPONSE_FIELDS[11], this@Order.order_message_ar)
          writer.writeString(RESPONSE_FIELDS[12], this@Order.order_message_en)
          writer.writeString(RESPONSE_FIELDS[13], this@Order.order_message_color)
        }

    public companion object {
      /**
       * Field descriptors in the order that both invoke and marshaller index into. The fourth
       * argument marks the field as optional and matches the nullable properties; for example,
       * index 6 transaction_id is optional and typed String?.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forCustomType( "id","id", null, false, CustomType.ID, null),
          ResponseField.forObject( "customer","customer", null, false, null),
          ResponseField.forDouble( "price","price", null, false, null),
          ResponseField.forEnum( "payment_method","payment_method", null, false, null),
          ResponseField.forString( "order_number","order_number", null, false, null),
          ResponseField.forString( "transaction_id","transaction_id", null, true, null),
          ResponseField.forEnum( "status","status", null, false, null),
          ResponseField.forList( "tickets","tickets", null, false, null),
          ResponseField.forString( "kiosk_number","kiosk_number", null, true, null),
          ResponseField.forBoolean( "is_auto_confirmed","is_auto_confirmed", null, false, null),
          ResponseField.forString( "order_message_ar","order_message_ar", null, true, null),
          ResponseField.forString( "order_message_en","order_message_en", null, true, null),
          ResponseField.forString( "order_message_color","order_message_color", null, true, null)

              )

      /**
       * Reads every field by index and builds the Order. Each !! turns a null or missing required
       * value into a NullPointerException, which propagates out of this call.
       */
      public operator fun invoke(reader: ResponseReader): Order = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val customer = readObject<Customer>(RESPONSE_FIELDS[2]) { reader ->
          Customer.invoke(reader)
        }!!
        val price = readDouble(RESPONSE_FIELDS[3])!!
        // The payment method arrives as a string and is converted to OrderPaymentMethods by
        // safeValueOf. Because !! runs before the conversion, the string itself must be present.
        val payment_method = OrderPaymentMethods.safeValueOf(readString(RESPONSE_FIELDS[4])!!)
        val order_number = readString(RESPONSE_FIELDS[5])!!
        val transaction_id = readString(RESPONSE_FIELDS[6])
        val status = OrderStatus.safeValueOf(readString(RESPONSE_FIELDS[7])!!)
        // Reads tickets as a list of objects. The !! requires the list itself and map { it!! }
        // requires every element, so [t1, null] throws while [] gives an empty list.
        val tickets = readList<Ticket>(RESPONSE_FIELDS[8]) { reader ->
          reader.readObject<Ticket> { reader ->
            Ticket.invoke(reader)
          }
        }!!.map { it!! }
        val kiosk_number = readString(RESPONSE_FIELDS[9])
        val is_auto_confirmed = readBoolean(RESPONSE_FIELDS[10])!!
        val order_message_ar = readString(RESPONSE_FIELDS[11])
        val order_message_en = readString(RESPONSE_FIELDS[12])
        val order_message_color = readString(RESPONSE_FIELDS[13])
        // __typename is taken from the response rather than from the constructor default, so the
        // stored value is whatever type name the server sent.
        Order(
          __typename = __typename,
          id = id,
          customer = customer,
          price = price,
          payment_method = payment_method,
          order_number = order_number,
          transaction_id = transaction_id,
          status = status,
          tickets = tickets,
          kiosk_number = kiosk_number,
          is_auto_confirmed = is_auto_confirmed,
          order_message_ar = order_message_ar,
          order_message_en = order_message_en,
          order_message_color = order_message_color
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper; it reads exactly the same fields that invoke reads.
       */
      public fun Mapper(): ResponseFieldMapper<Order> = ResponseFieldMapper { reader ->
        Order.invoke(reader)
      }
    }
  }

  /**
   * One ticket in the order. Unlike Order, its payment_method is optional and nullable, and its
   * status uses TicketStatus rather than OrderStatus.
   */
  data class Ticket(
    val __typename: String = "Ticket",
    val id: String,
    val uuid: String?,
    val trip: Trip,
    val from_date: String,
    val from_location: From_location,
    val to_location: To_location,
    val seat_number: Int,
    val price: Double,
    val qr_code_name: String?,
    val seat_type: Seat_type,
    val code: String,
    val routeLine: RouteLine,
    val payment_method: OrderPaymentMethods?,
    val kiosk_number: String?,
    val status: TicketStatus,
  ) {
    /**
     * Mirrors Ticket.invoke field by field. Nested objects are written through their own
     * marshallers, and both enums are written as raw strings.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@Ticket.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Ticket.id)
          writer.writeString(RESPONSE_FIELDS[2], this@Ticket.uuid)
          writer.writeObject(RESPONSE_FIELDS[3], this@Ticket.trip.marshaller())
          // from_date is the DATE custom scalar held as a String. It therefore goes through
          // writeCustom with the CustomTypeField cast rather than through writeString.
          writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, this@Ticket.from_date)
          writer.writeObject(RESPONSE_FIELDS[5], this@Ticket.from_location.marshaller())
          writer.writeObject(RESPONSE_FIELDS[6], this@Ticket.to_location.marshaller())
          writer.writeInt(RESPONSE_FIELDS[7], this@Ticket.seat_number)
          writer.writeDouble(RESPONSE_FIELDS[8], this@Ticket.price)
          writer.writeString(RESPONSE_FIELDS[9], this@Ticket.qr_code_name)
          writer.writeObject(RESPONSE_FIELDS[10], this@Ticket.seat_type.marshaller())
          writer.writeString(RESPONSE_FIELDS[11], this@Ticket.code)
          writer.writeObject(RESPONSE_FIELDS[12], this@Ticket.routeLine.marshaller())
          // An absent payment_method produces null through ?.rawValue, which is allowed because
          // index 13 is declared optional.
          writer.writeString(RESPONSE_FIELDS[13], this@Ticket.payment_method?.rawValue)
          writer.writeString(RESPONSE_FIELDS[14], this@Ticket.kiosk_number)
          writer.writeString(RESPONSE_FIELDS[15], this@Ticket.status.rawValue)
        }

    public companion object {
      /**
       * Indexes 1 and 4 are custom scalars (ID and DATE). Indexes 2, 9, 13 and 14 are the optional
       * entries and map to the nullable uuid, qr_code_name, payment_method and kiosk_number.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forCustomType( "id","id", null, false, CustomType.ID, null),
          ResponseField.forString( "uuid","uuid", null, true, null),
          ResponseField.forObject( "trip","trip", null, false, null),
          ResponseField.forCustomType( "from_date","from_date", null, false, CustomType.DATE, null),
          ResponseField.forObject( "from_location","from_location", null, false, null),
          ResponseField.forObject( "to_location","to_location", null, false, null),
          ResponseField.forInt( "seat_number","seat_number", null, false, null),
          ResponseField.forDouble( "price","price", null, false, null),
          ResponseField.forString( "qr_code_name","qr_code_name", null, true, null),
          ResponseField.forObject( "seat_type","seat_type", null, false, null),
          ResponseField.forString( "code","code", null, false, null),
          ResponseField.forObject( "routeLine","routeLine", null, false, null),
          ResponseField.forEnum( "payment_method","payment_method", null, true, null),
          ResponseField.forString( "kiosk_number","kiosk_number", null, true, null),
          ResponseField.forEnum( "status","status", null, false, null)

              )

      /**
       * Reads the fields in index order. Each nested object (trip, both locations, seat type and
       * route line) is built by its own companion invoke and then required with !!.
       */
      public operator fun invoke(reader: ResponseReader): Ticket = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val uuid = readString(RESPONSE_FIELDS[2])
        val trip = readObject<Trip>(RESPONSE_FIELDS[3]) { reader ->
          Trip.invoke(reader)
        }!!
        // The DATE value is typed as String here, so any scalar adapter in use for DATE has to
        // return a String for from_date to actually hold one.
        val from_date = readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!
        val from_location = readObject<From_location>(RESPONSE_FIELDS[5]) { reader ->
          From_location.invoke(reader)
        }!!
        val to_location = readObject<To_location>(RESPONSE_FIELDS[6]) { reader ->
          To_location.invoke(reader)
        }!!
        // seat_number is a required Int, so a null seat number throws here rather than defaulting
        // to zero.
        val seat_number = readInt(RESPONSE_FIELDS[7])!!
        val price = readDouble(RESPONSE_FIELDS[8])!!
        val qr_code_name = readString(RESPONSE_FIELDS[9])
        val seat_type = readObject<Seat_type>(RESPONSE_FIELDS[10]) { reader ->
          Seat_type.invoke(reader)
        }!!
        val code = readString(RESPONSE_FIELDS[11])!!
        val routeLine = readObject<RouteLine>(RESPONSE_FIELDS[12]) { reader ->
          RouteLine.invoke(reader)
        }!!
        // payment_method is optional. A null string skips safeValueOf and leaves the property
        // null, while a present string is converted to OrderPaymentMethods.
        val payment_method = readString(RESPONSE_FIELDS[13])?.let {
          OrderPaymentMethods.safeValueOf(it)
        }
        val kiosk_number = readString(RESPONSE_FIELDS[14])
        // status is required, so unlike payment_method the string is forced with !! before it is
        // converted.
        val status = TicketStatus.safeValueOf(readString(RESPONSE_FIELDS[15])!!)
        Ticket(
          __typename = __typename,
          id = id,
          uuid = uuid,
          trip = trip,
          from_date = from_date,
          from_location = from_location,
          to_location = to_location,
          seat_number = seat_number,
          price = price,
          qr_code_name = qr_code_name,
          seat_type = seat_type,
          code = code,
          routeLine = routeLine,
          payment_method = payment_method,
          kiosk_number = kiosk_number,
          status = status
        )
      }

      public fun Mapper(): ResponseFieldMapper<Ticket> = ResponseFieldMapper { reader ->
        Ticket.invoke(reader)
      }
    }
  }

  /**
   * Route line reference that holds only an ID. Its default __typename is TripRouteLine, which
   * differs from the Kotlin class name.
   */
  data class RouteLine(
    val __typename: String = "TripRouteLine",
    val id: String,
  ) {
    /**
     * Writes the type name and the ID custom scalar into the same two slots that invoke reads.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@RouteLine.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@RouteLine.id)
        }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forCustomType( "id","id", null, false, CustomType.ID, null)

              )

      /**
       * Both fields are required, so a route line without an ID throws instead of producing a
       * partial object.
       */
      public operator fun invoke(reader: ResponseReader): RouteLine = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        RouteLine(
          __typename = __typename,
          id = id
        )
      }

      public fun Mapper(): ResponseFieldMapper<RouteLine> = ResponseFieldMapper { reader ->
        RouteLine.invoke(reader)
      }
    }
  }

  /**
   * Seat type with an ID and the two names name_en and name_ar. All four fields are required and
   * read with !!.
   */
  data class Seat_type(
    val __typename: String = "SeatType",
    val id: String,
    val name_en: String,
    val name_ar: String,
  ) {
    /**
     * Writes the ID through writeCustom and both names as plain strings, using the same indexes as
     * invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@Seat_type.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Seat_type.id)
          writer.writeString(RESPONSE_FIELDS[2], this@Seat_type.name_en)
          writer.writeString(RESPONSE_FIELDS[3], this@Seat_type.name_ar)
        }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forCustomType( "id","id", null, false, CustomType.ID, null),
          ResponseField.forString( "name_en","name_en", null, false, null),
          ResponseField.forString( "name_ar","name_ar", null, false, null)

              )

      /**
       * Any null among the four fields throws, so a seat type missing either name cannot be built.
       */
      public operator fun invoke(reader: ResponseReader): Seat_type = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name_en = readString(RESPONSE_FIELDS[2])!!
        val name_ar = readString(RESPONSE_FIELDS[3])!!
        Seat_type(
          __typename = __typename,
          id = id,
          name_en = name_en,
          name_ar = name_ar
        )
      }

      public fun Mapper(): ResponseFieldMapper<Seat_type> = ResponseFieldMapper { reader ->
        Seat_type.invoke(reader)
      }
    }
  }

  /**
   * Location read from a ticket's to_location field. It has the same fields and logic as
   * From_location but its own nested city type, City1, so a change to one location's fields has to
   * be repeated in the other if the two should stay alike.
   */
  data class To_location(
    val __typename: String = "Location",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val city: City1?,
  ) {
    /**
     * city is optional: a null city is written as null and City1.marshaller is not called.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@To_location.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@To_location.id)
          writer.writeString(RESPONSE_FIELDS[2], this@To_location.name_en)
          writer.writeString(RESPONSE_FIELDS[3], this@To_location.name_ar)
          writer.writeObject(RESPONSE_FIELDS[4], this@To_location.city?.marshaller())
        }

    public companion object {
      /**
       * Index 4, city, is the only optional entry, which matches the nullable city property.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forCustomType( "id","id", null, false, CustomType.ID, null),
          ResponseField.forString( "name_en","name_en", null, false, null),
          ResponseField.forString( "name_ar","name_ar", null, false, null),
          ResponseField.forObject( "city","city", null, true, null)

              )

      /**
       * readObject returns null for a null city without calling City1.invoke. Every other field is
       * required.
       */
      public operator fun invoke(reader: ResponseReader): To_location = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name_en = readString(RESPONSE_FIELDS[2])!!
        val name_ar = readString(RESPONSE_FIELDS[3])!!
        val city = readObject<City1>(RESPONSE_FIELDS[4]) { reader ->
          City1.invoke(reader)
        }
        To_location(
          __typename = __typename,
          id = id,
          name_en = name_en,
          name_ar = name_ar,
          city = city
        )
      }

      public fun Mapper(): ResponseFieldMapper<To_location> = ResponseFieldMapper { reader ->
        To_location.invoke(reader)
      }
    }
  }

  /**
   * City nested under to_location. lat and long_ are required doubles, and the property long_ maps
   * to the response field named long, as RESPONSE_FIELDS[5] shows.
   */
  data class City1(
    val __typename: String = "City",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val lat: Double,
    val long_: Double,
  ) {
    /**
     * Writes lat and long_ as doubles into the lat and long fields at indexes 4 and 5.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@City1.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@City1.id)
          writer.writeString(RESPONSE_FIELDS[2], this@City1.name_en)
          writer.writeString(RESPONSE_FIELDS[3], this@City1.name_ar)
          writer.writeDouble(RESPONSE_FIELDS[4], this@City1.lat)
          writer.writeDouble(RESPONSE_FIELDS[5], this@City1.long_)
        }

    public companion object {
      /**
       * Index 5 is named long in the response even though the property is long_. Renaming the
       * property does not change which field is read; editing this entry does.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forCustomType( "id","id", null, false, CustomType.ID, null),
          ResponseField.forString( "name_en","name_en", null, false, null),
          ResponseField.forString( "name_ar","name_ar", null, false, null),
          ResponseField.forDouble( "lat","lat", null, false, null),
          ResponseField.forDouble( "long","long", null, false, null)

              )

      /**
       * Every field is required. For example, a city with lat present and long null throws at the
       * long_ read.
       */
      public operator fun invoke(reader: ResponseReader): City1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name_en = readString(RESPONSE_FIELDS[2])!!
        val name_ar = readString(RESPONSE_FIELDS[3])!!
        val lat = readDouble(RESPONSE_FIELDS[4])!!
        val long_ = readDouble(RESPONSE_FIELDS[5])!!
        City1(
          __typename = __typename,
          id = id,
          name_en = name_en,
          name_ar = name_ar,
          lat = lat,
          long_ = long_
        )
      }

      public fun Mapper(): ResponseFieldMapper<City1> = ResponseFieldMapper { reader ->
        City1.invoke(reader)
      }
    }
  }

  /**
   * Location read from a ticket's from_location field. It has the same shape as To_location but
   * uses City as its nested city type.
   */
  data class From_location(
    val __typename: String = "Location",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val city: City?,
  ) {
    /**
     * Mirrors From_location.invoke; a null city is written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@From_location.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@From_location.id)
          writer.writeString(RESPONSE_FIELDS[2], this@From_location.name_en)
          writer.writeString(RESPONSE_FIELDS[3], this@From_location.name_ar)
          writer.writeObject(RESPONSE_FIELDS[4], this@From_location.city?.marshaller())
        }

    public companion object {
      /**
       * Same layout as To_location's entries: only index 4, city, is optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forCustomType( "id","id", null, false, CustomType.ID, null),
          ResponseField.forString( "name_en","name_en", null, false, null),
          ResponseField.forString( "name_ar","name_ar", null, false, null),
          ResponseField.forObject( "city","city", null, true, null)

              )

      /**
       * city may be null; all other fields are required and read with !!.
       */
      public operator fun invoke(reader: ResponseReader): From_location = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name_en = readString(RESPONSE_FIELDS[2])!!
        val name_ar = readString(RESPONSE_FIELDS[3])!!
        val city = readObject<City>(RESPONSE_FIELDS[4]) { reader ->
          City.invoke(reader)
        }
        From_location(
          __typename = __typename,
          id = id,
          name_en = name_en,
          name_ar = name_ar,
          city = city
        )
      }

      public fun Mapper(): ResponseFieldMapper<From_location> = ResponseFieldMapper { reader ->
        From_location.invoke(reader)
      }
    }
  }

  /**
   * City nested under from_location. Its fields and its read and write logic are the same as
   * City1's.
   */
  data class City(
    val __typename: String = "City",
    val id: String,
    val name_en: String,
    val name_ar: String,
    val lat: Double,
    val long_: Double,
  ) {
    /**
     * Writes the six fields through the same indexes invoke reads, with long_ going to the field
     * named long.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@City.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@City.id)
          writer.writeString(RESPONSE_FIELDS[2], this@City.name_en)
          writer.writeString(RESPONSE_FIELDS[3], this@City.name_ar)
          writer.writeDouble(RESPONSE_FIELDS[4], this@City.lat)
          writer.writeDouble(RESPONSE_FIELDS[5], this@City.long_)
        }

    public companion object {
      /**
       * Index 5 again names the response field long for the property long_.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forCustomType( "id","id", null, false, CustomType.ID, null),
          ResponseField.forString( "name_en","name_en", null, false, null),
          ResponseField.forString( "name_ar","name_ar", null, false, null),
          ResponseField.forDouble( "lat","lat", null, false, null),
          ResponseField.forDouble( "long","long", null, false, null)

              )

      /**
       * All six fields are required, so a city missing either coordinate throws.
       */
      public operator fun invoke(reader: ResponseReader): City = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name_en = readString(RESPONSE_FIELDS[2])!!
        val name_ar = readString(RESPONSE_FIELDS[3])!!
        val lat = readDouble(RESPONSE_FIELDS[4])!!
        val long_ = readDouble(RESPONSE_FIELDS[5])!!
        City(
          __typename = __typename,
          id = id,
          name_en = name_en,
          name_ar = name_ar,
          lat = lat,
          long_ = long_
        )
      }

      public fun Mapper(): ResponseFieldMapper<City> = ResponseFieldMapper { reader ->
        City.invoke(reader)
      }
    }
  }

  /**
   * The trip a ticket belongs to, with a date and a list of locations. date is the DATE custom
   * scalar held as a String, and locations is a required list whose elements are also required.
   */
  data class Trip(
    val __typename: String = "Trip",
    val id: String,
    val ref_code: String,
    val date: String,
    val locations: List<Location>,
  ) {
    /**
     * Writes date through writeCustom and each location as an object item, keeping the list order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@Trip.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Trip.id)
          writer.writeString(RESPONSE_FIELDS[2], this@Trip.ref_code)
          writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@Trip.date)
          writer.writeList(RESPONSE_FIELDS[4], this@Trip.locations) { `value`, listItemWriter ->
            `value`?.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
        }

    public companion object {
      /**
       * Index 3 is the DATE custom scalar and index 4 a required list. The casts in marshaller and
       * invoke depend on indexes 1 and 3 being custom-type entries.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forCustomType( "id","id", null, false, CustomType.ID, null),
          ResponseField.forString( "ref_code","ref_code", null, false, null),
          ResponseField.forCustomType( "date","date", null, false, CustomType.DATE, null),
          ResponseField.forList( "locations","locations", null, false, null)

              )

      /**
       * locations follows the same rule as Order.tickets: a missing list or any null element
       * throws, and an empty list stays empty.
       */
      public operator fun invoke(reader: ResponseReader): Trip = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val ref_code = readString(RESPONSE_FIELDS[2])!!
        val date = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
        val locations = readList<Location>(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject<Location> { reader ->
            Location.invoke(reader)
          }
        }!!.map { it!! }
        Trip(
          __typename = __typename,
          id = id,
          ref_code = ref_code,
          date = date,
          locations = locations
        )
      }

      public fun Mapper(): ResponseFieldMapper<Trip> = ResponseFieldMapper { reader ->
        Trip.invoke(reader)
      }
    }
  }

  /**
   * One entry in a trip's locations list, holding its ID and a required pivot.
   */
  data class Location(
    val __typename: String = "Location",
    val id: String,
    val pivot: Pivot,
  ) {
    /**
     * pivot is required, so it is always written through Pivot.marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@Location.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Location.id)
          writer.writeObject(RESPONSE_FIELDS[2], this@Location.pivot.marshaller())
        }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forCustomType( "id","id", null, false, CustomType.ID, null),
          ResponseField.forObject( "pivot","pivot", null, false, null)

              )

      /**
       * Throws if the pivot is null, since the pivot property cannot hold null.
       */
      public operator fun invoke(reader: ResponseReader): Location = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val pivot = readObject<Pivot>(RESPONSE_FIELDS[2]) { reader ->
          Pivot.invoke(reader)
        }!!
        Location(
          __typename = __typename,
          id = id,
          pivot = pivot
        )
      }

      public fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper { reader ->
        Location.invoke(reader)
      }
    }
  }

  /**
   * Pivot holding a single time value as a plain string rather than a custom scalar, so no scalar
   * adapter is applied to it.
   */
  data class Pivot(
    val __typename: String = "LocationTime",
    val time: String,
  ) {
    /**
     * Writes the type name and time as plain strings.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@Pivot.__typename)
          writer.writeString(RESPONSE_FIELDS[1], this@Pivot.time)
        }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forString( "time","time", null, false, null)

              )

      /**
       * Both fields are required, so a pivot without a time throws.
       */
      public operator fun invoke(reader: ResponseReader): Pivot = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val time = readString(RESPONSE_FIELDS[1])!!
        Pivot(
          __typename = __typename,
          time = time
        )
      }

      public fun Mapper(): ResponseFieldMapper<Pivot> = ResponseFieldMapper { reader ->
        Pivot.invoke(reader)
      }
    }
  }

  /**
   * Customer attached to the order. email is the only optional field, and the ID goes through the
   * ID custom scalar.
   */
  data class Customer(
    val __typename: String = "Customer",
    val id: String,
    val name: String,
    val phone: String,
    val email: String?,
  ) {
    /**
     * Writes email as null when it is absent, which index 4 allows because it is declared
     * optional.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
          writer.writeString(RESPONSE_FIELDS[0], this@Customer.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Customer.id)
          writer.writeString(RESPONSE_FIELDS[2], this@Customer.name)
          writer.writeString(RESPONSE_FIELDS[3], this@Customer.phone)
          writer.writeString(RESPONSE_FIELDS[4], this@Customer.email)
        }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(

          ResponseField.forString( "__typename","__typename", null, false, null),
          ResponseField.forCustomType( "id","id", null, false, CustomType.ID, null),
          ResponseField.forString( "name","name", null, false, null),
          ResponseField.forString( "phone","phone", null, false, null),
          ResponseField.forString( "email","email", null, true, null)

              )

      /**
       * name and phone are required and read with !!, while email is read without it and may be
       * null.
       */
      public operator fun invoke(reader: ResponseReader): Customer = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = readString(RESPONSE_FIELDS[2])!!
        val phone = readString(RESPONSE_FIELDS[3])!!
        val email = readString(RESPONSE_FIELDS[4])
        Customer(
          __typename = __typename,
          id = id,
          name = name,
          phone = phone,
          email = email
        )
      }

      public fun Mapper(): ResponseFieldMapper<Customer> = ResponseFieldMapper { reader ->
        Customer.invoke(reader)
      }
    }
  }

  /**
   * Constants shared by every GetOrderQuery instance: the operation ID, the query text and the
   * operation name.
   */
  companion object {
    /**
     * Opaque string. Nothing in this class derives it from QUERY_DOCUMENT at runtime, so it does
     * not follow changes to the text on its own.
     */
    public const val OPERATION_ID: String =
        "072749205bce0d5d7f8ed75311db4d57bf431b0ec2f22d98fbe4056620dda0e1"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * query getOrder($order_id: ID!) {
     *   order(id: $order_id) {
     *     __typename
     *     id
     *     customer {
     *       __typename
     *       id
     *       name
     *       phone
     *       email
     *     }
     *     price
     *     payment_method
     *     order_number
     *     transaction_id
     *     status
     *     tickets {
     *       __typename
     *       id
     *       uuid
     *       trip {
     *         __typename
     *         id
     *         ref_code
     *         date
     *         locations {
     *           __typename
     *           id
     *           pivot {
     *             __typename
     *             time
     *           }
     *         }
     *       }
     *       from_date
     *       from_location {
     *         __typename
     *         id
     *         name_en
     *         name_ar
     *         city {
     *           __typename
     *           id
     *           name_en
     *           name_ar
     *           lat
     *           long
     *         }
     *       }
     *       to_location {
     *         __typename
     *         id
     *         name_en
     *         name_ar
     *         city {
     *           __typename
     *           id
     *           name_en
     *           name_ar
     *           lat
     *           long
     *         }
     *       }
     *       seat_number
     *       price
     *       qr_code_name
     *       seat_type {
     *         __typename
     *         id
     *         name_en
     *         name_ar
     *       }
     *       code
     *       routeLine {
     *         __typename
     *         id
     *       }
     *       payment_method
     *       kiosk_number
     *       status
     *     }
     *     status
     *     payment_method
     *     kiosk_number
     *     is_auto_confirmed
     *     order_message_ar
     *     order_message_en
     *     order_message_color
     *   }
     * }
     */
    public val QUERY_DOCUMENT: String =
        """query getOrder(${'$'}order_id: ID!) { order(id: ${'$'}order_id) { __typename id customer { __typename id name phone email } price payment_method order_number transaction_id status tickets { __typename id uuid trip { __typename id ref_code date locations { __typename id pivot { __typename time } } } from_date from_location { __typename id name_en name_ar city { __typename id name_en name_ar lat long } } to_location { __typename id name_en name_ar city { __typename id name_en name_ar lat long } } seat_number price qr_code_name seat_type { __typename id name_en name_ar } code routeLine { __typename id } payment_method kiosk_number status } status payment_method kiosk_number is_auto_confirmed order_message_ar order_message_en order_message_color } }"""

    /**
     * Returned by name(). It matches the operation name declared at the start of QUERY_DOCUMENT.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getOrder"
    }
  }
}
