package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Nested-object reader producing TicketsList.Seat_type for readObject.
 */
internal object TicketSeatTypeReader : Function1<ResponseReader, TicketsList.Seat_type> {
  override fun invoke(reader: ResponseReader): TicketsList.Seat_type = TicketsList.Seat_type.invoke(reader)
}
