/*
 * Holds two function objects that build a trip from a ResponseReader, one yielding
 * GroupedTickets.Trip and one TicketsList.Trip, each by calling that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

private object TicketTripReader : (ResponseReader) -> GroupedTickets.Trip {
  override fun invoke(reader: ResponseReader): GroupedTickets.Trip =
      GroupedTickets.Trip.invoke(reader)
}

internal object TicketsListTicketTripReader : Function1<ResponseReader, TicketsList.Trip> {
  override fun invoke(reader: ResponseReader): TicketsList.Trip = TicketsList.Trip.invoke(reader)
}
