/*
 * Stateless singleton function that builds a GetOrderQuery.Customer from a reader by delegating
 * all parsing to Customer.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object OrderCustomerReader : (ResponseReader) -> GetOrderQuery.Customer {
  override fun invoke(reader: ResponseReader): GetOrderQuery.Customer = GetOrderQuery.Customer.invoke(reader)
}
