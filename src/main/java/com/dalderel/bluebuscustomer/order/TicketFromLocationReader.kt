/*
 * Stateless singleton function that builds a ticket's GetOrderQuery.From_location from a reader by
 * delegating all parsing to From_location.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object TicketFromLocationReader : (ResponseReader) -> GetOrderQuery.From_location {
  override fun invoke(reader: ResponseReader): GetOrderQuery.From_location =
      GetOrderQuery.From_location.invoke(reader)
}
