/*
 * Writes the five input variables of the wrapped CreateEditTicketOrderMutation into an Apollo
 * InputFieldWriter, each under the variable name that the operation uses.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.dalderel.bluebuscustomer.type.CustomType

public class VariablesMarshaller(
  private val mutation: CreateEditTicketOrderMutation,
) : InputFieldMarshaller {
  public override fun marshal(writer: InputFieldWriter) {
    writer.writeCustom("ticket_id", CustomType.ID, mutation.ticket_id)
    writer.writeString("cart_token", mutation.cart_token)
    writer.writeDouble("deduction_amount", mutation.deduction_amount)
    writer.writeString("wallet_number", mutation.wallet_number)
    // The payment method enum is sent as its rawValue string.
    writer.writeString("payment_method", mutation.payment_method.rawValue)
  }
}
