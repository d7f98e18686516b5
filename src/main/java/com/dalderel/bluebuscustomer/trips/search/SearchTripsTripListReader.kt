/*
 * Reads one trip list item: the item reader parses an object with SearchTripsTripReader, and the
 * result is cast to Trip.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchTripsTripListReader : (ResponseReader.ListItemReader) -> SearchTripsQuery.Trip {
  override fun invoke(reader: ResponseReader.ListItemReader): SearchTripsQuery.Trip = reader.readObject(SearchTripsTripReader) as SearchTripsQuery.Trip
}
