/*
 * Describes one GraphQL mutation that turns a customer's cart into an order, on top of the Apollo
 * Android runtime API. The outer class holds the four input values and exposes them as variables.
 * It hands the query text, the name and the variables to the runtime, which composes the request
 * body. On the way back, SimpleOperationResponseParser drives a ResponseReader through Data, then
 * CreateCustomerOrder, then the nested Edit_ticket, Order, Cart and Promo_code readers, and each
 * of these reads its fields by index from its own RESPONSE_FIELDS table. Each nested type also has
 * a marshaller that writes its fields back in that same index order, so the table, the reader and
 * the writer of a type must stay aligned.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.fragment.GroupedTickets
import com.dalderel.bluebuscustomer.fragment.TicketsList
import com.dalderel.bluebuscustomer.type.CustomType
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Holds the input for one call. As a data class, its equality and hash cover exactly these four
 * values, so two instances with equal inputs compare equal. The type arguments declare Data as
 * both the raw result and the wrapped result, and Operation.Variables as the variables type.
 */
data class CreateCustomerOrderMutation(
  val customer_id: String,
  val cart_token: String,
  val wallet_number: String,
  val payment_method: OrderPaymentMethods
) : Mutation<CreateCustomerOrderMutation.Data, CreateCustomerOrderMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on every call, keyed by the variable names used in QUERY_DOCUMENT.
    // payment_method goes in as the enum object itself, while marshaller below writes its raw
    // string instead.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["customer_id"] = this@CreateCustomerOrderMutation.customer_id
      result["cart_token"] = this@CreateCustomerOrderMutation.cart_token
      result["wallet_number"] = this@CreateCustomerOrderMutation.wallet_number
      result["payment_method"] = this@CreateCustomerOrderMutation.payment_method
      return result
    }

    // Writes the variables the way the request body sends them. customer_id goes through
    // CustomType.ID so that a scalar adapter registered for ID can convert it. payment_method is
    // written as its rawValue string, which is what the OrderPaymentMethods! variable in the query
    // receives.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller.invoke {
        writer -> 
        writer.writeCustom("customer_id", CustomType.ID, this@CreateCustomerOrderMutation.customer_id)
        writer.writeString("cart_token", this@CreateCustomerOrderMutation.cart_token)
        writer.writeString("wallet_number", this@CreateCustomerOrderMutation.wallet_number)
        writer.writeString("payment_method", this@CreateCustomerOrderMutation.payment_method.rawValue)   
      }
    }
  }

  /**
   * Returns the minified text held in the companion, so every instance shares one string.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The runtime uses this mapper to turn the top-level data object of a response into Data; it
   * forwards to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { it ->
    Data.invoke(it)
  }

  /**
   * Every parse overload ends up here. ByteString input is first wrapped in an okio Buffer, and
   * the overloads without an adapters argument pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both short overloads pass autoPersistQueries = false and withQueryDocument = true, so the body
   * carries the full query text rather than only the operation id. Callers that want another
   * combination use the three-argument form.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true,
      ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Data is both the raw and the wrapped type here, so wrapping is the identity and a null data
   * stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the same literal as OPERATION_ID in the companion, so the two have to be edited
   * together to stay equal.
   */
  override fun operationId(): String = "476b193943d08367791d5c750b04c56742d5db37e8819082b9df1c4f25d95527"

  /**
   * Root of the response. Its single field createCustomerOrder is declared non-null, so a response
   * whose data lacks it fails in invoke instead of producing a Data.
   */
  data class Data(
    val createCustomerOrder: CreateCustomerOrder
  ) : Operation.Data {
    /**
     * Writes the root object under the field at index 0 and lets CreateCustomerOrder's own
     * marshaller write the contents.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], createCustomerOrder.marshaller())
    }

    companion object {
      /**
       * The argument map ties each field argument to a query variable by name, using the keys kind
       * = Variable and variableName. The runtime resolves these against variables() when it needs
       * the field's concrete arguments, for example to build a cache key. The false marks the
       * field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("createCustomerOrder", "createCustomerOrder",
            mapOf<String, Any>(
            "customer_id" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "customer_id"
            ),
            "cart_token" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "cart_token"
            ),
            "wallet_number" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "wallet_number"
            ),
            "payment_method" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "payment_method"
            )
          ), false, null)
      )

      /**
       * The !! turns a missing or null createCustomerOrder into a NullPointerException here, in
       * line with the non-optional field declared above.
       */
      operator fun invoke(reader: ResponseReader): Data {
        
        return Data(
          createCustomerOrder = reader.readObject<CreateCustomerOrder>(RESPONSE_FIELDS[0]) { it ->
            CreateCustomerOrder.invoke(it)
          }!!
        )
    	}

      /**
       * Does the same mapping as responseFieldMapper in the outer class, for callers that only
       * hold the Data type.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { it ->
        Data.invoke(it)
      }
    }
  }

  /**
   * Result of the call. status, message and message_ar are required. edit_ticket, order,
   * payment_token, response_code and cart are nullable, so code reading this result must handle
   * any of those five being absent.
   */
  data class CreateCustomerOrder(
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
     * Writes the fields in the same index order as RESPONSE_FIELDS. For an absent nested object
     * the safe call passes a null marshaller, so the writer receives null for that field.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], status)
      writer.writeString(RESPONSE_FIELDS[2], message)
      writer.writeString(RESPONSE_FIELDS[3], message_ar)
      writer.writeObject(RESPONSE_FIELDS[4], edit_ticket?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], order?.marshaller())
      writer.writeString(RESPONSE_FIELDS[6], payment_token)
      writer.writeInt(RESPONSE_FIELDS[7], response_code)
      writer.writeObject(RESPONSE_FIELDS[8], cart?.marshaller())
    }

    companion object {
      /**
       * The index positions are a contract shared with invoke and marshaller: inserting a field
       * means shifting every later index in both. The fourth argument of each entry is the
       * optional flag, and it is true for exactly the five nullable properties.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("status", "status", null, false, null),
        ResponseField.forString("message", "message", null, false, null),
        ResponseField.forString("message_ar", "message_ar", null, false, null),
        ResponseField.forObject("edit_ticket", "edit_ticket", null, true, null),
        ResponseField.forObject("order", "order", null, true, null),
        ResponseField.forString("payment_token", "payment_token", null, true, null),
        ResponseField.forInt("response_code", "response_code", null, true, null),
        ResponseField.forObject("cart", "cart", null, true, null)
      )

      /**
       * Reads the fields in table order. Only the first four reads use !!, so a null __typename,
       * status, message or message_ar throws, while the remaining fields keep null.
       */
      operator fun invoke(reader: ResponseReader): CreateCustomerOrder {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        
        val status = reader.readBoolean(RESPONSE_FIELDS[1])!!
        
        val message = reader.readString(RESPONSE_FIELDS[2])!!
        
        val message_ar = reader.readString(RESPONSE_FIELDS[3])!!
        
        // readObject gives the lambda a reader scoped to the nested object, and the child type's
        // invoke builds it from there. The same pattern is used for order and cart below.
        val edit_ticket = reader.readObject<Edit_ticket>(RESPONSE_FIELDS[4]) { it ->
          Edit_ticket.invoke(it)
        }
        
        val order = reader.readObject<Order>(RESPONSE_FIELDS[5]) { it ->
          Order.invoke(it)
        }
        
        val payment_token = reader.readString(RESPONSE_FIELDS[6])
        
        val response_code = reader.readInt(RESPONSE_FIELDS[7])
        
        val cart = reader.readObject<Cart>(RESPONSE_FIELDS[8]) { it ->
          Cart.invoke(it)
        }
        
        
        
        return CreateCustomerOrder(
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

      fun Mapper(): ResponseFieldMapper<CreateCustomerOrder> = ResponseFieldMapper.invoke { it ->
        CreateCustomerOrder.invoke(it)
      }
    }
  }

  /**
   * The cart the order was made from. Besides its own scalar fields it carries the two cart
   * fragments, which are read from the same response object rather than from a nested field.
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
     * id and customer_id go through writeCustom with the ID custom type, the same conversion used
     * when reading them. The fragments then write their fields into this same object through the
     * shared writer.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], token)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, customer_id)
      writer.writeBoolean(RESPONSE_FIELDS[4], has_edited_ticket)
      writer.writeObject(RESPONSE_FIELDS[5], promo_code?.marshaller())
      fragments.marshaller().marshal(writer)
    }

    /**
     * Groups the two fragment views of one cart object. Both are required, so the read fails if
     * either one comes back null.
     */
    data class Fragments(
      val groupedTickets: GroupedTickets,
      val ticketsList: TicketsList
    ) {
      /**
       * groupedTickets is written before ticketsList, the same order in which the spreads appear
       * in QUERY_DOCUMENT.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(groupedTickets.marshaller())
        writer.writeFragment(ticketsList.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null),
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Each readFragment call maps the current object with that fragment's own invoke. The !!
         * means a null result from either fragment aborts the whole Cart read.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val groupedTickets = reader.readFragment<GroupedTickets>(RESPONSE_FIELDS[0]) { it ->
            GroupedTickets.invoke(it)
          }!!
          
          val ticketsList = reader.readFragment<TicketsList>(RESPONSE_FIELDS[1]) { it ->
            TicketsList.invoke(it)
          }!!
          
          
          
          return Fragments(
            groupedTickets = groupedTickets,          
            ticketsList = ticketsList          
          )
      	}

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { it ->
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      /**
       * Entries 1 and 3 are custom-type ID fields, which is why invoke and marshaller cast them to
       * ResponseField.CustomTypeField. customer_id is the only one of the two marked optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("token", "token", null, false, null),
        ResponseField.forCustomType("customer_id", "customer_id", null, true, CustomType.ID, null),
        ResponseField.forBoolean("has_edited_ticket", "has_edited_ticket", null, true, null),
        ResponseField.forObject("promo_code", "promo_code", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * After the scalar fields and promo_code, Fragments.invoke receives the same reader rather
       * than a child reader, because the fragment spreads sit on the cart object itself.
       */
      operator fun invoke(reader: ResponseReader): Cart {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        
        // readCustomType<String> expects the ID scalar to come back as a String, and the !!
        // rejects a null id.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        
        val token = reader.readString(RESPONSE_FIELDS[2])!!
        
        val customer_id = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
        
        val has_edited_ticket = reader.readBoolean(RESPONSE_FIELDS[4])
        
        val promo_code = reader.readObject<Promo_code>(RESPONSE_FIELDS[5]) { it ->
          Promo_code.invoke(it)
        }
        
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

      fun Mapper(): ResponseFieldMapper<Cart> = ResponseFieldMapper.invoke { it ->
        Cart.invoke(it)
      }
    }
  }

  /**
   * The order created by the call. payment_method reuses the OrderPaymentMethods enum from the
   * input, while kiosk_number and payment_url may be null.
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
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], order_number)
      writer.writeString(RESPONSE_FIELDS[3], kiosk_number)
      // Writes the enum back as its raw string, the form in which invoke reads it.
      writer.writeString(RESPONSE_FIELDS[4], payment_method.rawValue)
      writer.writeBoolean(RESPONSE_FIELDS[5], is_auto_confirmed)
      writer.writeString(RESPONSE_FIELDS[6], payment_url)
    }

    companion object {
      /**
       * payment_method is declared with forEnum, yet it is read with readString: the value arrives
       * as a name string and is converted to the enum afterwards.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("order_number", "order_number", null, false, null),
        ResponseField.forString("kiosk_number", "kiosk_number", null, true, null),
        ResponseField.forEnum("payment_method", "payment_method", null, false, null),
        ResponseField.forBoolean("is_auto_confirmed", "is_auto_confirmed", null, false, null),
        ResponseField.forString("payment_url", "payment_url", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Order {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        
        val order_number = reader.readString(RESPONSE_FIELDS[2])!!
        
        val kiosk_number = reader.readString(RESPONSE_FIELDS[3])
        
        // A null string throws at the !! before any conversion. Otherwise safeValueOf maps the raw
        // string to an OrderPaymentMethods constant, and how it handles an unknown name depends on
        // that enum.
        val payment_method = reader.readString(RESPONSE_FIELDS[4])!!.let { OrderPaymentMethods.safeValueOf(it) }
        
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

      fun Mapper(): ResponseFieldMapper<Order> = ResponseFieldMapper.invoke { it ->
        Order.invoke(it)
      }
    }
  }

  /**
   * A promo code attached to the cart. Only its name is fetched, and the name is required whenever
   * the object itself is present.
   */
  data class Promo_code(
    val __typename: String = "PromoCode",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Promo_code {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        
        
        
        return Promo_code(
          __typename = __typename,        
          name = name        
        )
    	}

      fun Mapper(): ResponseFieldMapper<Promo_code> = ResponseFieldMapper.invoke { it ->
        Promo_code.invoke(it)
      }
    }
  }

  /**
   * Carries a single deduction amount as a Double, and the amount is required once edit_ticket
   * itself is present.
   */
  data class Edit_ticket(
    val __typename: String = "deductionAmount",
    val deduction_amount: Double
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Written with writeDouble, the counterpart of the readDouble used in invoke.
      writer.writeDouble(RESPONSE_FIELDS[1],
      deduction_amount)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("deduction_amount", "deduction_amount", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Edit_ticket {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        
        // readDouble yields a Double, and the !! rejects a null amount.
        val deduction_amount = reader.readDouble(RESPONSE_FIELDS[1])!!
        
        
        
        return Edit_ticket(
          __typename = __typename,        
          deduction_amount = deduction_amount        
        )
    	}

      fun Mapper(): ResponseFieldMapper<Edit_ticket> = ResponseFieldMapper.invoke { it ->
        Edit_ticket.invoke(it)
      }
    }
  }

  companion object {
    /**
     * The name the runtime reports for this operation. It equals the operation name given in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "createCustomerOrder"
    }

    /**
     * The text asks for every field the readers above expect, including the two fragments spread
     * on Cart. QueryDocumentMinifier collapses its whitespace once, when the companion is
     * initialized. ${'$'} yields a literal dollar sign, so that names like $customer_id are not
     * treated as Kotlin string templates. Each object selection starts with __typename, matching
     * the first entry that each reader above reads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation createCustomerOrder(${'$'}customer_id: ID!, ${'$'}cart_token: String!, ${'$'}wallet_number: String!, ${'$'}payment_method: OrderPaymentMethods!) {
      |  createCustomerOrder(customer_id: ${'$'}customer_id, cart_token: ${'$'}cart_token, wallet_number: ${'$'}wallet_number, payment_method: ${'$'}payment_method) {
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
     * Declared const, so it is a compile-time constant usable in annotations. It holds the same
     * literal that operationId() returns.
     */
    const val OPERATION_ID: String = "476b193943d08367791d5c750b04c56742d5db37e8819082b9df1c4f25d95527"
  }
}
