/*
 * Stateless singleton function that builds a ticket's GetOrderQuery.Seat_type from a reader by
 * delegating to Seat_type.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object TicketSeatTypeReader : (ResponseReader) -> GetOrderQuery.Seat_type {
  override fun invoke(reader: ResponseReader): GetOrderQuery.Seat_type = GetOrderQuery.Seat_type.invoke(reader)
}
