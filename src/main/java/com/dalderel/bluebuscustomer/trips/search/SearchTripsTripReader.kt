/*
 * Function object that parses SearchTripsQuery.Trip from a ResponseReader, and
 * SearchTripsTripListReader applies it to each list item.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchTripsTripReader : (ResponseReader) -> SearchTripsQuery.Trip {
  override fun invoke(reader: ResponseReader): SearchTripsQuery.Trip = SearchTripsQuery.Trip.invoke(reader)
}
