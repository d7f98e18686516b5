/*
 * Response mapper for SearchTripsQuery.SearchTrips: each map call passes the reader to
 * SearchTrips' invoke and returns that result, and the mapper holds no state.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchTripsFieldMapper : ResponseFieldMapper<SearchTripsQuery.SearchTrips> {
  override fun map(responseReader: ResponseReader): SearchTripsQuery.SearchTrips {
    return SearchTripsQuery.SearchTrips.invoke(responseReader)
  }
}
