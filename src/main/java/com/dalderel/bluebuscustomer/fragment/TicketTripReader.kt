package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a ticket's trip by delegating to the Trip companion invoke.
 */
private object TicketTripReader : (ResponseReader) -> GroupedTickets.Trip {
  override fun invoke(reader: ResponseReader): GroupedTickets.Trip =
      GroupedTickets.Trip.invoke(reader)
}
