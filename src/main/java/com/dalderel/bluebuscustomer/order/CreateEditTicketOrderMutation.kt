/*
 * Describes one GraphQL mutation for the Apollo client. The five constructor values become the
 * operation's variables, QUERY_DOCUMENT is the text sent, and the nested data classes mirror the
 * selection set of the reply. Sending goes through composeRequestBody, which hands this operation
 * to OperationRequestBodyComposer; by default that puts the variables and the query text in the
 * body. Replies come back through the parse overloads, which all end in
 * SimpleOperationResponseParser. The parser calls responseFieldMapper, whose Data.invoke starts a
 * chain in which each nested invoke reads its own fields through the indexes of its
 * RESPONSE_FIELDS array. The marshaller methods walk the same arrays the other way, writing a
 * parsed tree back out.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Companion.forBoolean
import com.apollographql.apollo.api.ResponseField.Companion.forCustomType
import com.apollographql.apollo.api.ResponseField.Companion.forDouble
import com.apollographql.apollo.api.ResponseField.Companion.forEnum
import com.apollographql.apollo.api.ResponseField.Companion.forFragment
import com.apollographql.apollo.api.ResponseField.Companion.forInt
import com.apollographql.apollo.api.ResponseField.Companion.forObject
import com.apollographql.apollo.api.ResponseField.Companion.forString
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.fragment.GroupedTickets
import com.dalderel.bluebuscustomer.fragment.TicketsList
import com.dalderel.bluebuscustomer.type.CustomType
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Each instance is one request. All five arguments are non-null, matching the non-null variable
 * types declared with ! in QUERY_DOCUMENT. Being a data class, two requests with equal arguments
 * compare equal.
 */
data class CreateEditTicketOrderMutation(
  val ticket_id: String,
  val cart_token: String,
  val deduction_amount: Double,
  val wallet_number: String,
  val payment_method: OrderPaymentMethods
) : Mutation<CreateEditTicketOrderMutation.Data, CreateEditTicketOrderMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // valueMap keeps the raw Kotlin values, including the enum constant itself, while marshaller
    // below writes the wire form. Both must use the same five keys as the $-variables in
    // QUERY_DOCUMENT, or that variable is missing from the request.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String,
        Any?>().apply {
      put("ticket_id", this@CreateEditTicketOrderMutation.ticket_id)
      put("cart_token", this@CreateEditTicketOrderMutation.cart_token)
      put("deduction_amount", this@CreateEditTicketOrderMutation.deduction_amount)
      put("wallet_number", this@CreateEditTicketOrderMutation.wallet_number)
      put("payment_method", this@CreateEditTicketOrderMutation.payment_method)
    }

    // ticket_id is written through CustomType.ID, so the ScalarTypeAdapters given to
    // composeRequestBody decide its encoding. payment_method is sent as its rawValue string, the
    // schema's spelling, rather than the Kotlin constant name.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("ticket_id", CustomType.ID, this@CreateEditTicketOrderMutation.ticket_id)
      writer.writeString("cart_token", this@CreateEditTicketOrderMutation.cart_token)
      writer.writeDouble("deduction_amount", this@CreateEditTicketOrderMutation.deduction_amount)
      writer.writeString("wallet_number", this@CreateEditTicketOrderMutation.wallet_number)
      writer.writeString("payment_method", this@CreateEditTicketOrderMutation.payment_method.rawValue)
    }
  }

  /**
   * This id must stay matched to QUERY_DOCUMENT, because composeRequestBody with
   * autoPersistQueries true sends it to identify the operation.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * Data serves as both the raw and the wrapped type, so nothing is converted here and a null from
   * the parser stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The parser calls this mapper with a reader over the reply's data object. Data.invoke is the
   * root of the nested reading chain.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }

  /**
   * Every other parse overload ends here. SimpleOperationResponseParser reads the JSON reply, uses
   * responseFieldMapper for the data part, and returns that data together with any GraphQL errors
   * in a Response.
   */
  @Suppress("UNCHECKED_CAST")
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so they go down the same BufferedSource path as
   * streamed input.
   */
  @Suppress("UNCHECKED_CAST")
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Without explicit adapters, ScalarTypeAdapters.DEFAULT is used. A project-specific adapter for
   * CustomType.ID only applies when it is passed in through the two-argument overloads.
   */
  @Suppress("UNCHECKED_CAST")
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  @Suppress("UNCHECKED_CAST")
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Both short forms send the full query text and no persisted-query hash (withQueryDocument true,
   * autoPersistQueries false). Only the three-argument form below can change that.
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
   * With autoPersistQueries true and withQueryDocument false, the body identifies the operation by
   * OPERATION_ID alone. That only works where the receiving end already recognises that id.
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
   * Root of the reply. createEditTicketOrder is nullable because its RESPONSE_FIELDS entry has the
   * optional flag set to true.
   */
  data class Data(
    val createEditTicketOrder: CreateEditTicketOrder?
  ) : Operation.Data {
    // Uses the same RESPONSE_FIELDS entry as invoke, so reading and writing agree on the field's
    // response name and arguments.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], createEditTicketOrder?.marshaller())
    }

    companion object {
      /**
       * The arguments map binds each field argument to the operation variable of the same name
       * through kind Variable. Apollo resolves these against the variable values, for example when
       * building normalized-cache keys. Renaming a variable therefore means editing this map,
       * valueMap, marshaller and QUERY_DOCUMENT together.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          forObject(
              "createEditTicketOrder",
              "createEditTicketOrder",
              mapOf<String, Any>(
                  "ticket_id" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "ticket_id"
                  ),
                  "cart_token" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "cart_token"
                  ),
                  "deduction_amount" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "deduction_amount"
                  ),
                  "payment_method" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "payment_method"
                  ),
                  "wallet_number" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "wallet_number"
                  )
              ),
              true,
              null
          )
      )

      /**
       * readObject only calls the lambda when the field holds an object and yields null otherwise.
       * That is why the nullable result passes straight into Data.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val createEditTicketOrder = reader.readObject<CreateEditTicketOrder>(RESPONSE_FIELDS[0]) {
          reader->
          CreateEditTicketOrder.invoke(reader)
        }
        return Data(
            createEditTicketOrder = createEditTicketOrder
        )
      }

      /**
       * Each Mapper gives the same reading as its invoke, in the ResponseFieldMapper form that
       * mapper-based callers take.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data.invoke(it)
      }
    }
  }

  /**
   * Reply body of the mutation. status, message and message_ar are required and read with !!, so a
   * reply missing any of them throws instead of building a partial object. edit_ticket, order,
   * payment_token, response_code and cart may each be null.
   */
  data class CreateEditTicketOrder(
    val __typename: String = "OrderResponse",
    val status: Boolean,
    val message: String,
    val message_ar: String,
    val edit_ticket: Edit_ticket?,
    val order: Order?,
    val payment_token: String?,
    val response_code: Int?,
    val cart: Cart?
  ) {
    /**
     * Writes each field under the same index invoke reads it from. The three nested objects
     * delegate to their own marshallers, and a null object passes null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeBoolean(RESPONSE_FIELDS[1], status)
      it.writeString(RESPONSE_FIELDS[2], message)
      it.writeString(RESPONSE_FIELDS[3], message_ar)
      it.writeObject(RESPONSE_FIELDS[4], edit_ticket?.marshaller())
      it.writeObject(RESPONSE_FIELDS[5], order?.marshaller())
      it.writeString(RESPONSE_FIELDS[6], payment_token)
      it.writeInt(RESPONSE_FIELDS[7], response_code)
      it.writeObject(RESPONSE_FIELDS[8], cart?.marshaller())
    }

    companion object {
      /**
       * Index positions here are the contract for both marshaller and invoke: inserting a field
       * shifts every later RESPONSE_FIELDS[n] in both. The fourth argument marks optional fields:
       * false for the four read with !!, true for the rest.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          forString("__typename", "__typename", null, false, null),
          forBoolean("status", "status", null, false, null),
          forString("message", "message", null, false, null),
          forString("message_ar", "message_ar", null, false, null),
          forObject("edit_ticket", "edit_ticket", null, true, null),
          forObject("order", "order", null, true, null),
          forString("payment_token", "payment_token", null, true, null),
          forInt("response_code", "response_code", null, true, null),
          forObject("cart", "cart", null, true, null)
      )

      /**
       * A null for __typename, status, message or message_ar raises NullPointerException at its
       * !!, which aborts parsing of the whole reply. The nullable fields are kept exactly as read.
       */
      operator fun invoke(reader: ResponseReader): CreateEditTicketOrder {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val status = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val message = reader.readString(RESPONSE_FIELDS[2])!!
        val message_ar = reader.readString(RESPONSE_FIELDS[3])!!
        // Each nested object is built by its own invoke, using the reader handed to the lambda for
        // that object, and stays null when the reply gives null.
        val edit_ticket = reader.readObject<Edit_ticket>(RESPONSE_FIELDS[4]) {
          reader->
          Edit_ticket.invoke(reader)
        }
        val order = reader.readObject<Order>(RESPONSE_FIELDS[5]) {
          reader->
          Order.invoke(reader)
        }
        val payment_token = reader.readString(RESPONSE_FIELDS[6])
        val response_code = reader.readInt(RESPONSE_FIELDS[7])
        val cart = reader.readObject<Cart>(RESPONSE_FIELDS[8]) {
          reader->
          Cart.invoke(reader)
        }
        return CreateEditTicketOrder(
            __typename = __typename,
            status = status,
            message = message,
            message_ar = message_ar,
            edit_ticket = edit_ticket,
            order = order,
            payment_token = payment_token,
            response_code = response_code,
            cart = cart
        )
      }

      fun Mapper(): ResponseFieldMapper<CreateEditTicketOrder> = ResponseFieldMapper {
        CreateEditTicketOrder.invoke(it)
      }
    }
  }

  /**
   * Nested reply object holding a single Double. The default __typename is only used when a caller
   * builds one by hand; invoke always passes the value read from the reply.
   */
  data class Edit_ticket(
    val __typename: String = "deductionAmount",
    val deduction_amount: Double
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeDouble(RESPONSE_FIELDS[1], deduction_amount)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          forString("__typename", "__typename", null, false, null),
          forDouble("deduction_amount", "deduction_amount", null, false, null)
      )

      /**
       * Both fields use !!, so a null in either throws while parsing.
       */
      operator fun invoke(reader: ResponseReader): Edit_ticket {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val deduction_amount = reader.readDouble(RESPONSE_FIELDS[1])!!
        return Edit_ticket(
            __typename = __typename,
            deduction_amount = deduction_amount
        )
      }

      fun Mapper(): ResponseFieldMapper<Edit_ticket> = ResponseFieldMapper {
        Edit_ticket.invoke(it)
      }
    }
  }

  /**
   * payment_method is a non-null OrderPaymentMethods. invoke maps the raw string to a constant
   * with safeValueOf, and marshaller writes rawValue back out.
   */
  data class Order(
    val __typename: String = "Order",
    val id: String,
    val order_number: String,
    val kiosk_number: String?,
    val payment_method: OrderPaymentMethods,
    val is_auto_confirmed: Boolean,
    val payment_url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is needed because writeCustom takes a CustomTypeField. It holds only while index
      // 1 is built with forCustomType.
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], order_number)
      it.writeString(RESPONSE_FIELDS[3], kiosk_number)
      it.writeString(RESPONSE_FIELDS[4], payment_method.rawValue)
      it.writeBoolean(RESPONSE_FIELDS[5], is_auto_confirmed)
      it.writeString(RESPONSE_FIELDS[6], payment_url)
    }

    companion object {
      /**
       * id is declared as CustomType.ID and payment_method with forEnum, yet invoke reads both as
       * strings: id through readCustomType<String> and payment_method through readString.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          forString("__typename", "__typename", null, false, null),
          forCustomType("id", "id", null, false, CustomType.ID, null),
          forString("order_number", "order_number", null, false, null),
          forString("kiosk_number", "kiosk_number", null, true, null),
          forEnum("payment_method", "payment_method", null, false, null),
          forBoolean("is_auto_confirmed", "is_auto_confirmed", null, false, null),
          forString("payment_url", "payment_url", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Order {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val order_number = reader.readString(RESPONSE_FIELDS[2])!!
        // kiosk_number and payment_url are read without !!, matching their optional flags, so
        // either can be null in a parsed Order.
        val kiosk_number = reader.readString(RESPONSE_FIELDS[3])
        // The raw string must be non-null before safeValueOf sees it. What comes back for a value
        // outside the enum is decided by OrderPaymentMethods.
        val payment_method = OrderPaymentMethods.safeValueOf(reader.readString(RESPONSE_FIELDS[4])!!)
        val is_auto_confirmed = reader.readBoolean(RESPONSE_FIELDS[5])!!
        val payment_url = reader.readString(RESPONSE_FIELDS[6])
        return Order(
            __typename = __typename,
            id = id,
            order_number = order_number,
            kiosk_number = kiosk_number,
            payment_method = payment_method,
            is_auto_confirmed = is_auto_confirmed,
            payment_url = payment_url
        )
      }

      fun Mapper(): ResponseFieldMapper<Order> = ResponseFieldMapper {
        Order.invoke(it)
      }
    }
  }

  /**
   * Holds the cart's own fields plus the results of two fragments. fragments is non-null, so a
   * Cart is only built when both fragments read successfully.
   */
  data class Cart(
    val __typename: String = "Cart",
    val id: String,
    val token: String,
    val customer_id: String?,
    val has_edited_ticket: Boolean?,
    val promo_code: Promo_code?,
    val fragments: Fragments
  ) {
    /**
     * Writes the cart's own fields first, then lets Fragments write each fragment's fields into
     * the same object. A fragment adds fields to Cart rather than a nested key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], token)
      it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, customer_id)
      it.writeBoolean(RESPONSE_FIELDS[4], has_edited_ticket)
      it.writeObject(RESPONSE_FIELDS[5], promo_code?.marshaller())
      fragments.marshaller().marshal(it)
    }

    /**
     * Pairs the GroupedTickets and TicketsList readings of one Cart object. They match the
     * ...groupedTickets and ...TicketsList spreads in the cart selection.
     */
    data class Fragments(
      val groupedTickets: GroupedTickets,
      val ticketsList: TicketsList
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(groupedTickets.marshaller())
        it.writeFragment(ticketsList.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            forFragment("__typename", "__typename", null),
            forFragment("__typename", "__typename", null)
        )

        /**
         * Each readFragment runs that fragment's own invoke against this Cart object's reader. The
         * !! turns a null fragment result into an exception.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val groupedTickets = reader.readFragment<GroupedTickets>(RESPONSE_FIELDS[0]) {
            reader->
            GroupedTickets.invoke(reader)
          }!!
          val ticketsList = reader.readFragment<TicketsList>(RESPONSE_FIELDS[1]) {
            reader->
            TicketsList.invoke(reader)
          }!!
          return Fragments(
              groupedTickets = groupedTickets,
              ticketsList = ticketsList
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      /**
       * Entries are read and written by index. The fragment fields are read separately by
       * Fragments.invoke from the same reader.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          forString("__typename", "__typename", null, false, null),
          forCustomType("id", "id", null, false, CustomType.ID, null),
          forString("token", "token", null, false, null),
          forCustomType("customer_id", "customer_id", null, true, CustomType.ID, null),
          forBoolean("has_edited_ticket", "has_edited_ticket", null, true, null),
          forObject("promo_code", "promo_code", null, true, null),
          forString("__typename", "__typename", null, false, null)
      )

      /**
       * customer_id and has_edited_ticket are read without !!, so a cart that lacks either still
       * parses, with null in that property.
       */
      operator fun invoke(reader: ResponseReader): Cart {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val token = reader.readString(RESPONSE_FIELDS[2])!!
        val customer_id = reader.readCustomType<String>(RESPONSE_FIELDS[3] as
            ResponseField.CustomTypeField)
        val has_edited_ticket = reader.readBoolean(RESPONSE_FIELDS[4])
        val promo_code = reader.readObject<Promo_code>(RESPONSE_FIELDS[5]){
          reader->
          Promo_code.invoke(reader)
        }
        // Fragments.invoke gets the Cart's own reader, not a child reader, because fragment fields
        // sit beside id and token in the same JSON object.
        val fragments = Fragments.invoke(reader)
        return Cart(
            __typename = __typename,
            id = id,
            token = token,
            customer_id = customer_id,
            has_edited_ticket = has_edited_ticket,
            promo_code = promo_code,
            fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Cart> = ResponseFieldMapper {
        Cart.invoke(it)
      }
    }
  }

  /**
   * Only the name of a promo code is selected. A null promo_code in Cart means the reply carried
   * none.
   */
  data class Promo_code(
    val __typename: String = "PromoCode",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          forString("__typename", "__typename", null, false, null),
          forString("name", "name", null, false, null)
      )

      /**
       * Both fields are required, so a null in either throws at its !!.
       */
      operator fun invoke(reader: ResponseReader): Promo_code {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        return Promo_code(
            __typename = __typename,
            name = name
        )
      }

      fun Mapper(): ResponseFieldMapper<Promo_code> = ResponseFieldMapper {
        Promo_code.invoke(it)
      }
    }
  }

  /**
   * Constants shared by every instance. composeRequestBody sends QUERY_DOCUMENT or OPERATION_ID,
   * so both must describe the same operation.
   */
  companion object {
    const val OPERATION_ID: String =
        "597b3140dca02addb3719154a8edc325732bf811ccc9caa6df665b487db523d2"

    /**
     * trimMargin removes each leading | and the indentation before it, and minify then compacts
     * the whitespace before sending. ${'$'} yields a literal dollar sign for the GraphQL variable
     * names instead of a Kotlin string template. The two fragment definitions after the mutation
     * must stay, because the cart selection spreads them by name.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation createEditTicketOrder(${'$'}ticket_id: ID!, ${'$'}cart_token: String!, ${'$'}deduction_amount: Float!, ${'$'}wallet_number: String!, ${'$'}payment_method: OrderPaymentMethods!) {
        |  createEditTicketOrder(ticket_id: ${'$'}ticket_id, cart_token: ${'$'}cart_token, deduction_amount: ${'$'}deduction_amount, payment_method: ${'$'}payment_method, wallet_number: ${'$'}wallet_number) {
        |    __typename
        |    status
        |    message
        |    message_ar
        |    edit_ticket {
        |      __typename
        |      deduction_amount
        |    }
        |    order {
        |      __typename
        |      id
        |      order_number
        |      kiosk_number
        |      payment_method
        |      is_auto_confirmed
        |      payment_url
        |    }
        |    payment_token
        |    response_code
        |    cart {
        |      __typename
        |      id
        |      token
        |      customer_id
        |      has_edited_ticket
        |      promo_code {
        |        __typename
        |        name
        |      }
        |      ...groupedTickets
        |      ...TicketsList
        |    }
        |  }
        |}
        |fragment groupedTickets on Cart {
        |  __typename
        |  groupedTickets {
        |    __typename
        |    groups {
        |      __typename
        |      trip_id
        |      from_time
        |      to_time
        |      from_location {
        |        __typename
        |        id
        |        name_en
        |        name_ar
        |        city {
        |          __typename
        |          id
        |          name_en
        |          name_ar
        |          lat
        |          long
        |        }
        |      }
        |      to_location {
        |        __typename
        |        id
        |        name_en
        |        name_ar
        |        city {
        |          __typename
        |          id
        |          name_en
        |          name_ar
        |          lat
        |          long
        |        }
        |      }
        |      tickets {
        |        __typename
        |        id
        |        from_date
        |        trip {
        |          __typename
        |          ref_code
        |          busSalon {
        |            __typename
        |            id
        |          }
        |        }
        |        seat_type {
        |          __typename
        |          id
        |          name_en
        |          name_ar
        |        }
        |        seat_number
        |        price
        |        original_price
        |        code
        |        routeLine {
        |          __typename
        |          id
        |        }
        |      }
        |      total
        |      original_total
        |    }
        |    total
        |    original_total
        |  }
        |}
        |fragment TicketsList on Cart {
        |  __typename
        |  tickets {
        |    __typename
        |    id
        |    trip {
        |      __typename
        |      id
        |      ref_code
        |      locations {
        |        __typename
        |        id
        |        pivot {
        |          __typename
        |          time
        |        }
        |      }
        |    }
        |    from_date
        |    from_location {
        |      __typename
        |      id
        |      name_en
        |      name_ar
        |      city {
        |        __typename
        |        id
        |        name_en
        |        name_ar
        |        lat
        |        long
        |      }
        |    }
        |    to_location {
        |      __typename
        |      id
        |      name_en
        |      name_ar
        |      city {
        |        __typename
        |        id
        |        name_en
        |        name_ar
        |        lat
        |        long
        |      }
        |    }
        |    seat_number
        |    price
        |    original_price
        |    qr_code_name
        |    seat_type {
        |      __typename
        |      id
        |      name_en
        |      name_ar
        |    }
        |    code
        |    routeLine {
        |      __typename
        |      id
        |    }
        |  }
        |}
        """.trimMargin()
    )

    /**
     * name() returns the operation name, which matches the name after "mutation" on the first line
     * of QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "createEditTicketOrder"
    }
  }
}
