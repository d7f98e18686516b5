/*
 * Adapts GroupedTickets.Seat_type.invoke to the ResponseFieldMapper interface; map passes the
 * reader through and returns the Seat_type it builds.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SeatTypeMapper : ResponseFieldMapper<GroupedTickets.Seat_type> {
  override fun map(responseReader: ResponseReader): GroupedTickets.Seat_type =
      GroupedTickets.Seat_type.invoke(responseReader)
}
