/*
 * Adapts GetOrderQuery.Seat_type parsing to Apollo's ResponseFieldMapper by forwarding the reader
 * unchanged to Seat_type.invoke, which builds the result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SeatTypeMapper() : ResponseFieldMapper<GetOrderQuery.Seat_type> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.Seat_type =
      GetOrderQuery.Seat_type.invoke(responseReader)
}
