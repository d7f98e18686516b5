/*
 * Exposes Seat_type1 parsing as an Apollo ResponseFieldMapper; map forwards the reader unchanged
 * to Seat_type1.invoke, which reads the fields.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Seat_type1

class SeatType1Mapper : ResponseFieldMapper<Seat_type1> {
  override fun map(responseReader: ResponseReader): Seat_type1 = Seat_type1.invoke(responseReader)
}
