package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Nested-object reader producing TicketsList.RouteLine for readObject.
 */
internal object TicketRouteLineReader : Function1<ResponseReader, TicketsList.RouteLine> {
  override fun invoke(reader: ResponseReader): TicketsList.RouteLine = TicketsList.RouteLine.invoke(reader)
}
