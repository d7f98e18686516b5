/*
 * Adapts GetOrderQuery.Trip parsing to Apollo's ResponseFieldMapper, forwarding the reader
 * unchanged to Trip.invoke, which builds the result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TripMapper() : ResponseFieldMapper<GetOrderQuery.Trip> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.Trip =
      GetOrderQuery.Trip.invoke(responseReader)
}
