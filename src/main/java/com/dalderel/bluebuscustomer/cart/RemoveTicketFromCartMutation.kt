/*
 * Wraps the removeTicketFromCart GraphQL mutation for the Apollo client. The constructor holds the
 * cart token and ticket ids, and the variables object exposes them two ways: as a plain map, and
 * as a marshaller that writes the ids through the ID scalar adapter. Request bodies combine
 * QUERY_DOCUMENT with those variables. Responses go through SimpleOperationResponseParser, which
 * hands a ResponseReader to responseFieldMapper. Parsing then descends Data, RemoveCartTickets,
 * Promo_code and Fragments, each reading fields in its own RESPONSE_FIELDS order, while each
 * marshaller writes the same fields back in the same order.
 */
package com.dalderel.bluebuscustomer.cart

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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.fragment.GroupedTickets
import com.dalderel.bluebuscustomer.fragment.TicketsList
import com.dalderel.bluebuscustomer.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Immutable request value; as a data class, two instances with equal token and equal id lists
 * compare equal. An empty ticket_ids list is marshalled as a list with no items.
 */
data class RemoveTicketFromCartMutation(
  val cart_token: String,
  val ticket_ids: List<String>
) : Mutation<RemoveTicketFromCartMutation.Data, RemoveTicketFromCartMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Raw view of the variables, keyed by the names declared in QUERY_DOCUMENT; the ids are stored
    // as plain strings with no scalar conversion.
    override fun valueMap() = mutableMapOf<String, Any?>().apply {
      put("cart_token", cart_token)
      put("ticket_ids", ticket_ids)
    }

    // Writes the variables into the request body; the keys must match the $cart_token and
    // $ticket_ids declarations, or the GraphQL variables will not bind.
    override fun marshaller() = InputFieldMarshaller { writer ->
      writer.writeString("cart_token", cart_token)
      writer.writeList("ticket_ids") { listItemWriter ->
        for (it in ticket_ids) {
          // Each id goes through the adapter registered for CustomType.ID in the
          // ScalarTypeAdapters given to composeRequestBody, so a custom ID adapter changes how ids
          // are written.
          listItemWriter.writeCustom(CustomType.ID, it)
        }
      }
    }
  }

  /**
   * Returns the minified document that the companion builds once.
   */
  override fun queryDocument() = QUERY_DOCUMENT

  override fun variables() = variables

  override fun name() = OPERATION_NAME

  /**
   * Data(it) resolves to the companion invoke operator, because the Data constructor takes
   * RemoveCartTickets rather than a reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * Data serves as both the raw and the wrapped result type, so no conversion happens and a null
   * passes straight through.
   */
  override fun wrapData(data: Data?) = data

  /**
   * Delegates to Apollo's parser, which uses responseFieldMapper to build Data from the response's
   * data object.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so that the BufferedSource overload does the parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Both overloads without adapters fall back to ScalarTypeAdapters.DEFAULT, so a custom ID
   * adapter applies only when passed in explicitly.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text with autoPersistQueries off, so the server receives the document
   * itself instead of only OPERATION_ID.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Lets callers choose persisted-query mode; with withQueryDocument false, no query text is
   * included and the request relies on the server recognising OPERATION_ID.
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

  override fun operationId() = OPERATION_ID

  /**
   * Root of the response; removeCartTickets is non-null, matching its non-optional field
   * description below.
   */
  data class Data(
    val removeCartTickets: RemoveCartTickets
  ) : Operation.Data {
    override fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], removeCartTickets.marshaller())
    }

    companion object {
      /**
       * Describes the single removeCartTickets field. The argument map mirrors the query, binding
       * the argument token to the variable cart_token and ticket_ids to ticket_ids. The false flag
       * marks the field as non-optional.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("removeCartTickets", "removeCartTickets", mapOf<String, Any?>(
                  "token" to mapOf<String, Any?>(
                      "kind" to "Variable", 
                      "variableName" to "cart_token"
                    ), 
                  "ticket_ids" to mapOf<String, Any?>(
                      "kind" to "Variable", 
                      "variableName" to "ticket_ids"
                    )
                ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The !! throws NullPointerException if the server returns null for the cart.
        val removeCartTickets = readObject<RemoveCartTickets>(RESPONSE_FIELDS[0]) { reader ->
          RemoveCartTickets(reader)
        }!!
        Data(
          removeCartTickets = removeCartTickets
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The cart after the removal; __typename defaults to Cart so the object can be built by hand
   * without supplying it.
   */
  data class RemoveCartTickets(
    val __typename: String = "Cart",
    val id: String,
    val token: String,
    val has_edited_ticket: Boolean?,
    val promo_code: Promo_code?,
    val fragments: Fragments
  ) {
    /**
     * Writes fields in the same index order that invoke reads them, then lets the fragments add
     * their fields to the same object.
     */
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], token)
      writer.writeBoolean(RESPONSE_FIELDS[3], has_edited_ticket)
      writer.writeObject(RESPONSE_FIELDS[4], promo_code?.marshaller())
      fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * Indexes 0 to 4 pair with the reads in invoke. The flags mark has_edited_ticket and
       * promo_code as the only nullable ones, and id uses the ID custom scalar.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID,
            null),
        ResponseField.forString("token", "token", null, false, null),
        ResponseField.forBoolean("has_edited_ticket", "has_edited_ticket", null, true, null),
        ResponseField.forObject("promo_code", "promo_code", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): RemoveCartTickets = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The cast is needed because readCustomType takes a CustomTypeField while the array's
        // element type is the base ResponseField.
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val token = readString(RESPONSE_FIELDS[2])!!
        // These reads are nullable, so a missing or null value stays null instead of throwing; for
        // example, a cart with no applied code yields promo_code = null.
        val has_edited_ticket = readBoolean(RESPONSE_FIELDS[3])
        val promo_code = readObject<Promo_code>(RESPONSE_FIELDS[4]) { reader ->
          Promo_code(reader)
        }
        // Fragments reads from the same reader, since groupedTickets and TicketsList are spread
        // onto this Cart object rather than nested under a field.
        val fragments = Fragments(reader)
        RemoveCartTickets(
          __typename = __typename,
          id = id,
          token = token,
          has_edited_ticket = has_edited_ticket,
          promo_code = promo_code,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<RemoveCartTickets> = ResponseFieldMapper { invoke(it) }
    }

    /**
     * Holds the two fragment views of the same cart; both are required.
     */
    data class Fragments(
      val groupedTickets: GroupedTickets,
      val ticketsList: TicketsList
    ) {
      fun marshaller() = ResponseFieldMarshaller { writer ->
        writer.writeFragment(groupedTickets.marshaller())
        writer.writeFragment(ticketsList.marshaller())
      }

      companion object {
        /**
         * The two entries are identical; which fragment is read depends only on the index used in
         * invoke.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null),
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // Each !! throws if the reader yields no data for that fragment.
          val groupedTickets = readFragment<GroupedTickets>(RESPONSE_FIELDS[0]) { reader ->
            GroupedTickets(reader)
          }!!
          val ticketsList = readFragment<TicketsList>(RESPONSE_FIELDS[1]) { reader ->
            TicketsList(reader)
          }!!
          Fragments(
            groupedTickets = groupedTickets,
            ticketsList = ticketsList
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * Applied promo code, if there is one; once the object is present, all four fields are required.
   */
  data class Promo_code(
    val __typename: String = "PromoCode",
    val name: String,
    val value: Int,
    val code: String
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeInt(RESPONSE_FIELDS[2], value)
      writer.writeString(RESPONSE_FIELDS[3], code)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forInt("value", "value", null, false, null),
        ResponseField.forString("code", "code", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Promo_code = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        // value is read as an Int, and !! makes a missing value throw NullPointerException.
        val value = readInt(RESPONSE_FIELDS[2])!!
        val code = readString(RESPONSE_FIELDS[3])!!
        Promo_code(
          __typename = __typename,
          name = name,
          value = value, 
          code = code
        )
      }

      fun Mapper(): ResponseFieldMapper<Promo_code> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Matches the mutation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "removeTicketFromCart"
    }

    /**
     * Built once. trimMargin strips the leading pipes, ${'$'} writes a literal dollar sign inside
     * the raw string, and minify collapses the whitespace. The selection spreads both fragments by
     * name, so removing either fragment definition would leave an undefined fragment in the
     * document.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation removeTicketFromCart(${'$'}cart_token:String!, ${'$'}ticket_ids:[ID!]!) {
          |  removeCartTickets(token: ${'$'}cart_token, ticket_ids: ${'$'}ticket_ids) {
          |    __typename
          |    id
          |    token
          |    has_edited_ticket
          |    promo_code {
          |      __typename
          |      name
          |      value
          |      code
          |    }
          |    ...groupedTickets
          |    ...TicketsList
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
     * The Operation Id is a unique identifier of the operation.
     */
    const val OPERATION_ID: String =
        "e16ccb0fa940fe15a75854c1d9303bb41c4c2776955ff31c8a0d04879a974a4f"
  }
}
