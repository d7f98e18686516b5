/*
 * Holds two function objects that build a seat type from a ResponseReader, one for
 * GroupedTickets.Seat_type and one for TicketsList.Seat_type, each delegating all parsing to that
 * type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

private object TicketSeatTypeReader : (ResponseReader) -> GroupedTickets.Seat_type {
  override fun invoke(reader: ResponseReader): GroupedTickets.Seat_type =
      GroupedTickets.Seat_type.invoke(reader)
}

internal object TicketsListTicketSeatTypeReader : Function1<ResponseReader, TicketsList.Seat_type> {
  override fun invoke(reader: ResponseReader): TicketsList.Seat_type = TicketsList.Seat_type.invoke(reader)
}
