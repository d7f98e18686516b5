/*
 * Maps a response reader to SearchTripsQuery.Trip through Trip's invoke, the same parse
 * SearchTripsTripReader does as a function object.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TripFieldMapper : ResponseFieldMapper<SearchTripsQuery.Trip> {
  override fun map(responseReader: ResponseReader): SearchTripsQuery.Trip {
    return SearchTripsQuery.Trip.invoke(responseReader)
  }
}
