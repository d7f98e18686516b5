/*
 * Builds a GraphQL request that fetches a cart by a token string, and turns the JSON reply into
 * typed Kotlin objects. The request body comes from composeRequestBody, which combines
 * QUERY_DOCUMENT with the variables object. Parsing goes through SimpleOperationResponseParser,
 * which calls responseFieldMapper. That mapper calls Data.invoke, then GetCart.invoke, which in
 * turn reads Promo_code and the two cart fragments. The marshaller methods do the reverse and
 * write each object back out. Each nested class keeps a private RESPONSE_FIELDS array, and its
 * reader and marshaller use the same indices, so both methods must change together with the array.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashCode use only token, because variables is declared in the body and not in the
 * primary constructor. Two mutations with the same token therefore compare equal.
 */
data class GetCartMutation(
        public val token: String
) : Mutation<GetCartMutation.Data, GetCartMutation.Data, Operation.Variables> {
  /**
   * Keeps the anonymous variables object out of Java serialization. The object captures this
   * mutation instance.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Each call builds a new one-entry map, so callers can change the returned map without
    // affecting this operation.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["token"] = this@GetCartMutation.token
    }

    // The key "token" must match the $token variable declared in QUERY_DOCUMENT and the
    // "variableName" argument in Data's getCart field.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("token", this@GetCartMutation.token)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point for reading the reply's data object. It hands the reader to Data.invoke, which
   * walks down through GetCart and its children.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  /**
   * Base parse overload. The other three overloads end up here, either by wrapping their bytes or
   * by supplying ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the ByteString into a fresh okio Buffer so the BufferedSource overload can parse it.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument one always turn persisted queries off and always include the
   * full query document. Only the three-argument overload lets the caller choose these settings.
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
   * Data serves as both the raw and the wrapped data type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    public val getCart: GetCart
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], getCart.marshaller())
    }

    companion object {
      /**
       * The single getCart field takes its token argument from the $token variable, not from a
       * literal value. The false marks the field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("getCart", "getCart", mapOf<String, Any>(
            "token" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "token"
        )), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The field is declared non-optional. If the reader returns null, the !! throws a
        // NullPointerException instead of building a Data.
        val getCart = reader.readObject<GetCart>(RESPONSE_FIELDS[0]) { reader -> GetCart(reader) }!!

        return Data(
          getCart = getCart
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * The "PromoCode" default for __typename applies only when this class is built by hand. invoke
   * always overwrites it with the value read from the reply.
   */
  data class Promo_code(
    public val __typename: String = "PromoCode",
    public val name: String,
    public val value: Int,
    public val code: String
  ) {
    /**
     * Writes in the same index order that invoke reads: typename, name, value, code.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeInt(RESPONSE_FIELDS[2], value)
      writer.writeString(RESPONSE_FIELDS[3], code)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forInt("value", "value", null, false, null),
        ResponseField.forString("code", "code", null, false, null)
      )

      /**
       * All four fields are declared non-optional. Any null from the reader throws at its !!,
       * before a Promo_code is built.
       */
      operator fun invoke(reader: ResponseReader): Promo_code {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        val value = reader.readInt(RESPONSE_FIELDS[2])!!
        val code = reader.readString(RESPONSE_FIELDS[3])!!

        return Promo_code(
          __typename = __typename,
          name = name,
          value = value,
          code = code
        )
      }

      fun Mapper(): ResponseFieldMapper<Promo_code> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Only customer_id, has_edited_ticket and promo_code are nullable. They match the entries at
   * indices 3 to 5 of RESPONSE_FIELDS, which are flagged optional (true).
   */
  data class GetCart(
    public val __typename: String = "Cart",
    public val id: String,
    public val token: String,
    public val customer_id: String?,
    public val has_edited_ticket: Boolean?,
    public val promo_code: Promo_code?,
    public val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast succeeds because index 1 was created with forCustomType. The value is written
      // through the scalar adapter registered for CustomType.ID.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], token)
      // A null customer_id is passed through unchanged, which is allowed because index 3 is
      // optional.
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, customer_id)
      writer.writeBoolean(RESPONSE_FIELDS[4], has_edited_ticket)
      // A missing promo_code yields a null marshaller, so the field is written as null rather than
      // as an empty object.
      writer.writeObject(RESPONSE_FIELDS[5], promo_code?.marshaller())
      // The fragment marshallers write into the same writer. Their fields go into the cart object
      // itself rather than into a nested object.
      fragments.marshaller().marshal(writer)
    }

    /**
     * Both fragments are read from the same cart JSON object, so the fields they share, such as
     * tickets, come from one reply.
     */
    data class Fragments(
      public val groupedTickets: GroupedTickets,
      public val ticketsList: TicketsList
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(groupedTickets.marshaller())
        writer.writeFragment(ticketsList.marshaller())
      }

      companion object {
        /**
         * The two entries are identical __typename fragment fields with no conditions. Index 0
         * feeds GroupedTickets and index 1 feeds TicketsList.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null),
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // Both fragments are required. A null from readFragment throws here and stops the whole
          // GetCart read.
          val groupedTickets = reader.readFragment<GroupedTickets>(RESPONSE_FIELDS[0]) { reader ->
            GroupedTickets(reader)
          }!!
          val ticketsList = reader.readFragment<TicketsList>(RESPONSE_FIELDS[1]) { reader ->
            TicketsList(reader)
          }!!

          return Fragments(
            groupedTickets = groupedTickets,
            ticketsList = ticketsList
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }
      }
    }

    companion object {
      /**
       * invoke and marshaller use only indices 0 to 5. Fragment fields are handled separately by
       * Fragments.invoke on the same reader.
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

      operator fun invoke(reader: ResponseReader): GetCart {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // id is read through the custom ID adapter as a String. It is non-optional, so a null
        // throws.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val token = reader.readString(RESPONSE_FIELDS[2])!!
        // The optional customer_id has no !!, so a missing value stays null.
        val customer_id = reader.readCustomType<String>(RESPONSE_FIELDS[3] as
            ResponseField.CustomTypeField)
        val has_edited_ticket = reader.readBoolean(RESPONSE_FIELDS[4])
        // Promo_code.invoke runs only when the reader finds a promo_code object; otherwise
        // promo_code is null.
        val promo_code = reader.readObject<Promo_code>(RESPONSE_FIELDS[5]) { reader ->
          Promo_code(reader)
        }
        // Gets the same reader that is positioned on the cart object, so the fragment selections
        // resolve against this object's fields.
        val fragments = Fragments.invoke(reader)

        return GetCart(
          __typename = __typename,
          id = id,
          token = token,
          customer_id = customer_id,
          has_edited_ticket = has_edited_ticket,
          promo_code = promo_code,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<GetCart> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  companion object {
    public const val OPERATION_ID: String =
        "aea2e17913213b0ca9d58dbd772c401d66b617c1ee170a8d5f11166b213932bb"

    /**
     * trimMargin strips everything up to each "|", and ${'$'} produces a literal $, because a bare
     * $ would start a Kotlin string template. The minifier then compacts the text. The document
     * defines both fragments it spreads, and the spread names are case-sensitive: groupedTickets
     * and TicketsList must match the fragment definitions exactly.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |mutation getCart(${'$'}token: String!) {
        |  getCart(token: ${'$'}token) {
        |    __typename
        |    id
        |    token
        |    customer_id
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
     * Returns "getCart", which matches the operation name declared at the top of QUERY_DOCUMENT.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getCart"
    }
  }
}
