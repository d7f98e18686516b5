/*
 * Singleton function object that reads a Cart by delegating to Cart.invoke, usable wherever a
 * reader function fits.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.Cart

internal object CreateEditTicketOrderCartReader : Function1<ResponseReader, Cart> {
  override fun invoke(reader: ResponseReader): Cart = Cart.invoke(reader)
}
