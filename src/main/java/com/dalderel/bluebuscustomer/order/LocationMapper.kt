/*
 * Adapts GetOrderQuery.Location parsing to Apollo's ResponseFieldMapper by forwarding the reader
 * unchanged to Location.invoke, which builds the result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LocationMapper() : ResponseFieldMapper<GetOrderQuery.Location> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.Location =
      GetOrderQuery.Location.invoke(responseReader)
}
