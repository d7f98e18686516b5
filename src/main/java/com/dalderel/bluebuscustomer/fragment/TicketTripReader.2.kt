package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Nested-object reader producing TicketsList.Trip for readObject.
 */
internal object TicketTripReader : Function1<ResponseReader, TicketsList.Trip> {
  override fun invoke(reader: ResponseReader): TicketsList.Trip = TicketsList.Trip.invoke(reader)
}
