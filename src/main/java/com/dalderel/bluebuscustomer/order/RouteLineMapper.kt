/*
 * Adapts GetOrderQuery.RouteLine parsing to Apollo's ResponseFieldMapper by forwarding the reader
 * unchanged to RouteLine.invoke, which builds the result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RouteLineMapper() : ResponseFieldMapper<GetOrderQuery.RouteLine> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.RouteLine =
      GetOrderQuery.RouteLine.invoke(responseReader)
}
