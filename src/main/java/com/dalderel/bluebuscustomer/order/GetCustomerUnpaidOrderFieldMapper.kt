/*
 * Adapts GetCustomerUnpaidOrder's reader-based invoke to Apollo's ResponseFieldMapper interface,
 * so mapper-based callers can build one unpaid order object directly from a ResponseReader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.GetCustomerUnpaidOrder

public class GetCustomerUnpaidOrderFieldMapper : ResponseFieldMapper<GetCustomerUnpaidOrder> {
  override public fun map(responseReader: ResponseReader): GetCustomerUnpaidOrder =
      GetCustomerUnpaidOrder.invoke(responseReader)
}
