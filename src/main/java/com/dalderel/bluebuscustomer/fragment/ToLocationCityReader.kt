/*
 * Holds two function objects mapping a ResponseReader to a City1, one for GroupedTickets.City1 and
 * one for TicketsList.City1, each built by delegating to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

private object ToLocationCityReader : (ResponseReader) -> GroupedTickets.City1 {
  override fun invoke(reader: ResponseReader): GroupedTickets.City1 =
      GroupedTickets.City1.invoke(reader)
}

internal object TicketsListToLocationCityReader : Function1<ResponseReader, TicketsList.City1> {
  override fun invoke(reader: ResponseReader): TicketsList.City1 = TicketsList.City1.invoke(reader)
}
