/*
 * Stateless singleton function that builds a ticket's GetOrderQuery.To_location from a reader by
 * delegating to To_location.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object TicketToLocationReader : (ResponseReader) -> GetOrderQuery.To_location {
  override fun invoke(reader: ResponseReader): GetOrderQuery.To_location =
      GetOrderQuery.To_location.invoke(reader)
}
