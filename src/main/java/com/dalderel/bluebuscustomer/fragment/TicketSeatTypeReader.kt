package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a ticket's seat type by delegating to the Seat_type companion invoke.
 */
private object TicketSeatTypeReader : (ResponseReader) -> GroupedTickets.Seat_type {
  override fun invoke(reader: ResponseReader): GroupedTickets.Seat_type =
      GroupedTickets.Seat_type.invoke(reader)
}
