/*
 * ResponseFieldMapper that builds an Order of CreateEditTicketOrderMutation by passing the reader
 * to Order.invoke, keeping no state.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.Order

internal class OrderFieldMapper : ResponseFieldMapper<Order> {
  override fun map(responseReader: ResponseReader): Order = Order.invoke(responseReader)
}
