/*
 * Adapts Customer's reader-based invoke to Apollo's ResponseFieldMapper interface, so mapper-based
 * code can build a Customer from a ResponseReader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.Customer

public class CustomerFieldMapper : ResponseFieldMapper<Customer> {
  override public fun map(responseReader: ResponseReader): Customer = Customer.invoke(responseReader)
}
