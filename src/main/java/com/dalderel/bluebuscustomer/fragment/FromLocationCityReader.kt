/*
 * Holds two function objects that each turn a ResponseReader into a city: one builds
 * GroupedTickets.City and the other TicketsList.City, each by delegating to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

private object FromLocationCityReader : (ResponseReader) -> GroupedTickets.City {
  override fun invoke(reader: ResponseReader): GroupedTickets.City =
      GroupedTickets.City.invoke(reader)
}

internal object TicketsListFromLocationCityReader : Function1<ResponseReader, TicketsList.City> {
  override fun invoke(reader: ResponseReader): TicketsList.City = TicketsList.City.invoke(reader)
}
