/*
 * Adapts GetOrderQuery.Order parsing to Apollo's ResponseFieldMapper, forwarding the reader
 * unchanged to Order.invoke, which builds the result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class OrderMapper() : ResponseFieldMapper<GetOrderQuery.Order> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.Order =
      GetOrderQuery.Order.invoke(responseReader)
}
