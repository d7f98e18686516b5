/*
 * Sends a GraphQL mutation that applies a promo code to the cart identified by a token, and turns
 * the reply into typed Kotlin objects. On the way out, composeRequestBody hands this operation to
 * OperationRequestBodyComposer, which reads the query document, the operation name and the
 * variables object built from the two constructor values. On the way in, the parse overloads lead
 * to SimpleOperationResponseParser, which uses responseFieldMapper and so Data.invoke, descending
 * from Data to AddCartPromoCodeCustomer, then Data1, then Promo_code and the two cart fragments.
 * Each nested type keeps a private RESPONSE_FIELDS array whose indices its reader and its
 * marshaller share, so fields are read and written in the same order.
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
 * Only token and promo_code take part in equals, hashCode and copy; both are non-null to match the
 * String! variable types declared in the query document.
 */
data class AddCartPromoCodeMutation(
  val token: String,
  val promo_code: String
) : Mutation<AddCartPromoCodeMutation.Data, AddCartPromoCodeMutation.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this mapper on the root of the response's data object, and the whole result
   * tree is built from Data.invoke downward.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data.invoke(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer and reuses the BufferedSource overload, so every parse
   * ends in the same SimpleOperationResponseParser call.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The single-argument overloads use ScalarTypeAdapters.DEFAULT, which is what decodes the custom
   * ID scalar read in Data1.
   */
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Persisted queries are off and the full query document is included, so the server receives the
   * whole query text.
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
   * The only overload letting the caller choose; with autoPersistQueries true the composer can
   * send OPERATION_ID to identify the query, and withQueryDocument false leaves the text out.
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
   * Data and its wrapped form are the same type here, so the data is passed through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun operationId(): String = OPERATION_ID

  /**
   * Payload of the mutation's single top-level field: status and both messages may be null, and
   * data holds the updated cart when the server returns one.
   */
  data class AddCartPromoCodeCustomer(
    val __typename: String = "PromoCodeCartRespose",
    val status: Boolean?,
    val message: String?,
    val message_ar: String?,
    val data: Data1?
  ) {
    /**
     * Writes fields in the same index order that invoke reads them; a null data writes a null
     * object instead of calling a marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], status)
      writer.writeString(RESPONSE_FIELDS[2], message)
      writer.writeString(RESPONSE_FIELDS[3], message_ar)
      writer.writeObject(RESPONSE_FIELDS[4], data?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("status", "status", null, true, null),
          ResponseField.forString("message", "message", null, true, null),
          ResponseField.forString("message_ar", "message_ar", null, true, null),
          ResponseField.forObject("data", "data", null, true, null)
      )

      /**
       * Only __typename is forced non-null with !!, so a missing __typename throws, while a
       * missing status, message, message_ar or data simply yields null.
       */
      operator fun invoke(reader: ResponseReader): AddCartPromoCodeCustomer = reader.run {
        AddCartPromoCodeCustomer(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            status = readBoolean(RESPONSE_FIELDS[1]),
            message = readString(RESPONSE_FIELDS[2]),
            message_ar = readString(RESPONSE_FIELDS[3]),
            data = readObject<Data1>(RESPONSE_FIELDS[4]) { reader ->
              Data1.invoke(reader)
            }
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper for callers that need the mapper form rather than
       * the operator.
       */
      fun Mapper(): ResponseFieldMapper<AddCartPromoCodeCustomer> = ResponseFieldMapper { responseReader ->
        AddCartPromoCodeCustomer.invoke(responseReader)
      }
    }
  }

  /**
   * The cart as returned after the code is applied; besides its own scalar fields it carries both
   * cart fragments, held in the nested Fragments type.
   */
  data class Data1(
    val __typename: String = "Cart",
    val id: String,
    val token: String,
    val has_edited_ticket: Boolean?,
    val promo_code: Promo_code?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The id field is a custom scalar, so the field must be cast to CustomTypeField for the
      // writer to use the adapter registered for CustomType.ID.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], token)
      writer.writeBoolean(RESPONSE_FIELDS[3], has_edited_ticket)
      writer.writeObject(RESPONSE_FIELDS[4], promo_code?.marshaller())
      // Fragment fields are written into this same writer rather than as a nested object, because
      // the query spreads the fragments onto the cart itself.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("token", "token", null, false, null),
          ResponseField.forBoolean("has_edited_ticket", "has_edited_ticket", null, true, null),
          ResponseField.forObject("promo_code", "promo_code", null, true, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * id, token and fragments are required and throw through !! when absent; has_edited_ticket
       * and promo_code stay nullable, so a cart with no applied code comes back with promo_code
       * null.
       */
      operator fun invoke(reader: ResponseReader): Data1 = reader.run {
        // Fragments.invoke receives this same reader, so fragment data is read from the cart
        // object, not from a child field.
        Data1(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            token = readString(RESPONSE_FIELDS[2])!!,
            has_edited_ticket = readBoolean(RESPONSE_FIELDS[3]),
            promo_code = readObject<Promo_code>(RESPONSE_FIELDS[4]) { reader ->
              Promo_code.invoke(reader)
            },
            fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Data1> = ResponseFieldMapper { responseReader ->
        Data1.invoke(responseReader)
      }
    }

    /**
     * Holds the two named fragments spread on the cart; both are required and built from the same
     * cart object.
     */
    data class Fragments(
      val groupedTickets: GroupedTickets,
      val ticketsList: TicketsList
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(groupedTickets.marshaller())
        writer.writeFragment(ticketsList.marshaller())
      }

      companion object {
        /**
         * Both entries are fragment markers keyed on __typename; index 0 feeds GroupedTickets and
         * index 1 feeds TicketsList.
         */
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null),
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Each readFragment result is forced with !!, so a cart where either fragment comes back
         * null throws instead of yielding a partial Fragments.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
              groupedTickets = readFragment<GroupedTickets>(RESPONSE_FIELDS[0]) { reader ->
                GroupedTickets.invoke(reader)
              }!!,
              ticketsList = readFragment<TicketsList>(RESPONSE_FIELDS[1]) { reader ->
                TicketsList.invoke(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments.invoke(responseReader)
        }
      }
    }
  }

  /**
   * The promo code applied to the cart; all four fields are non-null and read with !!, so a partly
   * filled code object throws.
   */
  data class Promo_code(
    val __typename: String = "PromoCode",
    val name: String,
    val value: Int,
    val code: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      // value is a GraphQL Int, written and read as a Kotlin Int.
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
        Promo_code(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            name = readString(RESPONSE_FIELDS[1])!!,
            value = readInt(RESPONSE_FIELDS[2])!!,
            code = readString(RESPONSE_FIELDS[3])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Promo_code> = ResponseFieldMapper { responseReader ->
        Promo_code.invoke(responseReader)
      }
    }
  }

  /**
   * Root of the response with a single required field, so a reply whose data lacks
   * addCartPromoCodeCustomer throws at the !! in invoke.
   */
  data class Data(
    val addCartPromoCodeCustomer: AddCartPromoCodeCustomer
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], addCartPromoCodeCustomer.marshaller())
    }

    companion object {
      /**
       * Each argument is a variable reference rather than a literal, resolved against valueMap
       * when the field's arguments are needed; token "abc" and promo_code "SAVE10" resolve to
       * token=abc and promo_code=SAVE10.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("addCartPromoCodeCustomer", "addCartPromoCodeCustomer", mapOf<String,
              Any>("token" to mapOf<String, Any>("kind" to "Variable", "variableName" to "token"), "promo_code"
              to mapOf<String, Any>("kind" to "Variable", "variableName" to "promo_code")), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
            addCartPromoCodeCustomer = readObject<AddCartPromoCodeCustomer>(RESPONSE_FIELDS[0]) { reader ->
              AddCartPromoCodeCustomer.invoke(reader)
            }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data.invoke(responseReader)
      }
    }
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys must match the variable names declared in the query document; token "abc" with
    // promo_code "SAVE10" yields {token=abc, promo_code=SAVE10}.
    override fun valueMap(): Map<String, Any?> = mapOf(
        "token" to token,
        "promo_code" to promo_code
    )

    // Writes the same two values as valueMap into the request's variables object, both as strings
    // because both variables are String!.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeString("token", token)
        writer.writeString("promo_code", promo_code)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() and used as the operation's identifier when the request body is
     * composed with persisted queries.
     */
    const val OPERATION_ID: String =
        "c7faeff521f8da24042fb560fd90fe16d29b4578589b7498be93c735a07e1f8c"

    /**
     * Minified once when the companion object loads; trimMargin strips the bar margins and each
     * ${'$'} template yields the literal dollar sign that GraphQL variables need. The two fragment
     * definitions after the mutation must stay in this document because data spreads them, and
     * their selections are what the Fragments reader consumes.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation addCartPromoCode(${'$'}token:String!, ${'$'}promo_code:String!) {
        |  addCartPromoCodeCustomer(token: ${'$'}token, promo_code: ${'$'}promo_code) {
        |    __typename
        |    status
        |    message
        |    message_ar
        |    data {
        |      __typename
        |      id
        |      token
        |      has_edited_ticket
        |      promo_code {
        |        __typename
        |        name
        |        value
        |        code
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
     * The name reported through name(); it matches the mutation name written in the query
     * document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "addCartPromoCode"
    }
  }
}
