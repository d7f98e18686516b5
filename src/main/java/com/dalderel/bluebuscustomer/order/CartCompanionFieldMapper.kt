/*
 * Lets Apollo code that expects a ResponseFieldMapper build a Cart by passing the reader straight
 * to Cart.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.Cart

internal class CartCompanionFieldMapper : ResponseFieldMapper<Cart> {
  override fun map(responseReader: ResponseReader): Cart = Cart.invoke(responseReader)
}
