/*
 * Stateless singleton function that builds a GetOrderQuery.Trip from a reader by delegating to
 * Trip.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object TicketTripReader : (ResponseReader) -> GetOrderQuery.Trip {
  override fun invoke(reader: ResponseReader): GetOrderQuery.Trip = GetOrderQuery.Trip.invoke(reader)
}
