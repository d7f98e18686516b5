/*
 * Stateless singleton function that builds a ticket's GetOrderQuery.RouteLine from a reader by
 * delegating to RouteLine.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object TicketRouteLineReader : (ResponseReader) -> GetOrderQuery.RouteLine {
  override fun invoke(reader: ResponseReader): GetOrderQuery.RouteLine = GetOrderQuery.RouteLine.invoke(reader)
}
