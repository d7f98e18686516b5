/*
 * Singleton function object that reads an Order by delegating to Order.invoke, sharing no state
 * across calls.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.Order

internal object CreateEditTicketOrderOrderReader : Function1<ResponseReader, Order> {
  override fun invoke(reader: ResponseReader): Order = Order.invoke(reader)
}
