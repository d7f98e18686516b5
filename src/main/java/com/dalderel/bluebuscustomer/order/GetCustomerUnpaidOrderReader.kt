/*
 * Exposes GetCustomerUnpaidOrder construction as a plain function value, used by the list item
 * reader to turn each element's ResponseReader into an order.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCustomerUnpaidOrderReader : Function1<ResponseReader, GetCustomerPendingUnpaidOrdersQuery.GetCustomerUnpaidOrder> {
  override public operator fun invoke(reader: ResponseReader): GetCustomerPendingUnpaidOrdersQuery.GetCustomerUnpaidOrder =
      GetCustomerPendingUnpaidOrdersQuery.GetCustomerUnpaidOrder.invoke(reader)
}
