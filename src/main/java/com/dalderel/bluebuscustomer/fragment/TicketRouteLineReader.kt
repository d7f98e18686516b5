/*
 * Holds two function objects that build a route line from a ResponseReader, one for
 * GroupedTickets.RouteLine and one for TicketsList.RouteLine, each delegating all parsing to that
 * type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

private object TicketRouteLineReader : (ResponseReader) -> GroupedTickets.RouteLine {
  override fun invoke(reader: ResponseReader): GroupedTickets.RouteLine =
      GroupedTickets.RouteLine.invoke(reader)
}

internal object TicketsListTicketRouteLineReader : Function1<ResponseReader, TicketsList.RouteLine> {
  override fun invoke(reader: ResponseReader): TicketsList.RouteLine = TicketsList.RouteLine.invoke(reader)
}
