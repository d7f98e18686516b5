/*
 * Adapts Apollo's ResponseFieldMapper for TicketsList.Seat_type by passing the response reader
 * straight to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SeatTypeFieldMapper : ResponseFieldMapper<TicketsList.Seat_type> {
  override fun map(responseReader: ResponseReader) = TicketsList.Seat_type.invoke(responseReader)
}
