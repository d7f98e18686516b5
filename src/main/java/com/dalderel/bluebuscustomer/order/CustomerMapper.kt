/*
 * Adapts GetOrderQuery.Customer parsing to Apollo's ResponseFieldMapper, forwarding the reader
 * unchanged to Customer.invoke, which builds the result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CustomerMapper() : ResponseFieldMapper<GetOrderQuery.Customer> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.Customer =
      GetOrderQuery.Customer.invoke(responseReader)
}
