/*
 * Exposes Customer construction as a plain function value; the ResponseReader goes unchanged to
 * Customer.invoke, whose result is returned.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.Customer

internal object CustomerReader : Function1<ResponseReader, Customer> {
  override public operator fun invoke(reader: ResponseReader): Customer = Customer.invoke(reader)
}
