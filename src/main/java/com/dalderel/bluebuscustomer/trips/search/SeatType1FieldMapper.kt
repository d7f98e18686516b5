/*
 * Maps a response reader to SearchTripsQuery.Seat_type1 by handing the reader to Seat_type1's
 * invoke, and the mapper holds no state between calls.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SeatType1FieldMapper : ResponseFieldMapper<SearchTripsQuery.Seat_type1> {
  override fun map(responseReader: ResponseReader): SearchTripsQuery.Seat_type1 {
    return SearchTripsQuery.Seat_type1.invoke(responseReader)
  }
}
