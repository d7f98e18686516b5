/*
 * Response mapper that produces SearchTripsQuery.Seat_type, where each call passes the reader
 * unchanged to Seat_type's invoke and returns its result.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SeatTypeFieldMapper : ResponseFieldMapper<SearchTripsQuery.Seat_type> {
  override fun map(responseReader: ResponseReader): SearchTripsQuery.Seat_type {
    return SearchTripsQuery.Seat_type.invoke(responseReader)
  }
}
