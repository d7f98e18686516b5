/*
 * Builds and decodes an Apollo GraphQL mutation that sets the payment method of an order
 * identified by order number and wallet number. The three constructor values become the operation
 * variables, which composeRequestBody serializes through the variables marshaller alongside the
 * minified QUERY_DOCUMENT. On the way back, every parse overload funnels into
 * SimpleOperationResponseParser, which uses responseFieldMapper to run Data.invoke, and that in
 * turn calls the nested invoke functions for UpdateOrderPaymentMethod, Edit_ticket and Order. Each
 * nested type keeps a private RESPONSE_FIELDS array whose index positions are shared by its
 * marshaller and its invoke. Instances hold only immutable values, so no state changes between
 * calls.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two mutations with the same order number, wallet number and payment method
 * compare equal and share a hash code.
 */
data class UpdatePaymentMethodMutation(
  val order_number: String,
  val wallet_number: String,
  val payment_method: OrderPaymentMethods
) : Mutation<UpdatePaymentMethodMutation.Data, UpdatePaymentMethodMutation.Data, Operation.Variables> {
  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys here must match the $-variable names in QUERY_DOCUMENT and the variableName entries
    // in Data.RESPONSE_FIELDS, or the arguments will not resolve.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["order_number"] = order_number
	  result["wallet_number"] = wallet_number
      // The map holds the OrderPaymentMethods value itself, while the marshaller below writes only
      // its rawValue string.
      result["payment_method"] = payment_method
      return result
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("order_number", order_number)
      writer.writeString("wallet_number", wallet_number)
      // The enum is sent as its rawValue, so the server receives that string rather than the
      // Kotlin constant name.
      writer.writeString("payment_method", payment_method.rawValue)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this mapper with a reader positioned at the response's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { reader -> Data.invoke(reader) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so the BufferedSource overload can do the parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Both single-argument parse overloads fall back to ScalarTypeAdapters.DEFAULT, which must know
   * how to handle CustomType.ID for Order.id.
   */
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the full query text is included in
   * every request body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
    )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

  /**
   * Lets the caller choose whether to send the query text, the persisted-query flag, or both.
   * Without the text, the request carries the operation id but no document.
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

  override fun operationId(): String = OPERATION_ID

  /**
   * No wrapping type exists, so the parsed Data is passed through unchanged, including null.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val updateOrderPaymentMethod: UpdateOrderPaymentMethod
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], updateOrderPaymentMethod.marshaller())
    }

    companion object {
      /**
       * Each argument is recorded as a reference to a variable by name rather than as a literal
       * value, so it is resolved from this operation's variables when the field is read or
       * written. The false marks the field as required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
          "updateOrderPaymentMethod",
          "updateOrderPaymentMethod",
          mapOf<String, Any?>("order_number" to mapOf<String, Any?>("kind" to "Variable",
              "variableName" to "order_number"), "payment_method" to mapOf<String, Any?>("kind" to
              "Variable", "variableName" to "payment_method"), "wallet_number" to
              mapOf<String, Any?>("kind" to "Variable", "variableName" to
              "wallet_number")),
          false,
          null
        )
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The !! turns a missing or null updateOrderPaymentMethod into a NullPointerException
        // instead of a partial Data.
        val updateOrderPaymentMethod = reader.readObject<UpdateOrderPaymentMethod>(RESPONSE_FIELDS[0]) { reader ->
          UpdateOrderPaymentMethod.invoke(reader)
        }!!
        return Data(
          updateOrderPaymentMethod = updateOrderPaymentMethod
        )
      }

      /**
       * Gives the same result as responseFieldMapper, for callers that need a mapper without an
       * operation instance.
       */
      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper {
            invoke(it)
        }
      }
    }
  }

  data class UpdateOrderPaymentMethod(
    val __typename: String = "OrderResponse",
    val status: Boolean,
    val message: String,
    val edit_ticket: Edit_ticket?,
    val order: Order?,
    val payment_token: String?
  ) {
    /**
     * Fields are written in RESPONSE_FIELDS index order. Null edit_ticket or order values pass a
     * null marshaller, so the field is written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], status)
      writer.writeString(RESPONSE_FIELDS[2], message)
      writer.writeObject(RESPONSE_FIELDS[3], edit_ticket?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[4], order?.marshaller())
      writer.writeString(RESPONSE_FIELDS[5], payment_token)
    }

    companion object {
      /**
       * The fourth argument marks optionality: indexes 3 to 5 (edit_ticket, order, payment_token)
       * may be null, while the first three may not. Reordering this array requires matching
       * changes in both marshaller and invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("status", "status", null, false, null),
          ResponseField.forString("message", "message", null, false, null),
          ResponseField.forObject("edit_ticket", "edit_ticket", null, true, null),
          ResponseField.forObject("order", "order", null, true, null),
          ResponseField.forString("payment_token", "payment_token", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): UpdateOrderPaymentMethod {
        // The required fields use !!, so a null __typename, status or message aborts parsing with
        // a NullPointerException. The nullable fields below are read without it.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val status = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val message = reader.readString(RESPONSE_FIELDS[2])!!
        val edit_ticket = reader.readObject<Edit_ticket>(RESPONSE_FIELDS[3]) { reader ->
          Edit_ticket.invoke(reader)
        }
        val order = reader.readObject<Order>(RESPONSE_FIELDS[4]) { reader ->
          Order.invoke(reader)
        }
        val payment_token = reader.readString(RESPONSE_FIELDS[5])
        return UpdateOrderPaymentMethod(
          __typename = __typename,
          status = status,
          message = message,
          edit_ticket = edit_ticket,
          order = order,
          payment_token = payment_token
        )
      }

      fun Mapper(): ResponseFieldMapper<UpdateOrderPaymentMethod> {
        return ResponseFieldMapper {
            invoke(it)
        }
      }
    }
  }

  data class Edit_ticket(
    val __typename: String = "deductionAmount",
    val deduction_amount: Double
  ) {
    /**
     * Writes the same two fields, in the same index order, that invoke reads back.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeDouble(RESPONSE_FIELDS[1], deduction_amount)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forDouble("deduction_amount", "deduction_amount", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Edit_ticket {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val deduction_amount = reader.readDouble(RESPONSE_FIELDS[1])!!
        return Edit_ticket(
          __typename = __typename,
          deduction_amount = deduction_amount
        )
      }

      fun Mapper(): ResponseFieldMapper<Edit_ticket> {
        return ResponseFieldMapper {
            invoke(it)
        }
      }
    }
  }

  data class Order(
    val __typename: String = "Order",
    val id: String,
    val order_number: String,
    val is_auto_confirmed: Boolean,
    val payment_url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // id is declared as the custom scalar CustomType.ID, so it goes through the scalar adapters
      // instead of writeString.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], order_number)
      writer.writeBoolean(RESPONSE_FIELDS[3], is_auto_confirmed)
      writer.writeString(RESPONSE_FIELDS[4], payment_url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType, null),
          ResponseField.forString("order_number", "order_number", null, false, null),
          ResponseField.forBoolean("is_auto_confirmed", "is_auto_confirmed", null, false, null),
          ResponseField.forString("payment_url", "payment_url", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Order {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The String type argument assumes the adapter registered for CustomType.ID yields a
        // String. A different adapter result would fail at this cast.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val order_number = reader.readString(RESPONSE_FIELDS[2])!!
        val is_auto_confirmed = reader.readBoolean(RESPONSE_FIELDS[3])!!
        // payment_url is optional in RESPONSE_FIELDS, so a null from the reader is kept rather
        // than rejected.
        val payment_url = reader.readString(RESPONSE_FIELDS[4])
        return Order(
          __typename = __typename,
          id = id,
          order_number = order_number,
          is_auto_confirmed = is_auto_confirmed,
          payment_url = payment_url
        )
      }

      fun Mapper(): ResponseFieldMapper<Order> {
        return ResponseFieldMapper {
            invoke(it)
        }
      }
    }
  }

  companion object {
    /**
     * Returned unchanged by operationId() and sent with the request body.
     */
    const val OPERATION_ID: String =
        "1526ac00c14bd1cb5e885015e2f945d0f29328574f5b2ab9501879c329dd63b9"

    /**
     * The \$ escapes keep Kotlin from treating the GraphQL variables as string templates. minify
     * removes the layout whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(

	"mutation updatePaymentMethod(\$order_number:String!, \$wallet_number: " +
	"String!, \$payment_method:OrderPaymentMethods!) " +
            "{\n" +
            "  updateOrderPaymentMethod(order_number: \$order_number, payment_method: \$payment_method, wallet_number: \$wallet_number) {\n" +
            "    __typename\n" +
            "    status\n" +
            "    message\n" +
            "    edit_ticket {\n" +
            "      __typename\n" +
            "      deduction_amount\n" +
            "    }\n" +
            "    order {\n" +
            "      __typename\n" +
            "      id\n" +
            "      order_number\n" +
            "      is_auto_confirmed\n" +
            "      payment_url\n" +
            "    }\n" +
            "    payment_token\n" +
            "  }\n" +
            "}"
      )

    /**
     * Its name must match the operation name declared in QUERY_DOCUMENT, updatePaymentMethod.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "updatePaymentMethod"
    }
  }
}
