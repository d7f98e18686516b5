/*
 * Exposes Seat_type parsing as an Apollo ResponseFieldMapper; map forwards the reader unchanged to
 * Seat_type.invoke, which reads the fields.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Seat_type

class SeatTypeMapper : ResponseFieldMapper<Seat_type> {
  override fun map(responseReader: ResponseReader): Seat_type = Seat_type.invoke(responseReader)
}
