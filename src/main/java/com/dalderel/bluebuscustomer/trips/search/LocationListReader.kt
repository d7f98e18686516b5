/*
 * Reads one item of a location list by having the item reader parse an object through
 * LocationReader, then casting the result to Location.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object LocationListReader : (ResponseReader.ListItemReader) -> SearchTripsQuery.Location {
  override fun invoke(reader: ResponseReader.ListItemReader): SearchTripsQuery.Location = reader.readObject(LocationReader) as SearchTripsQuery.Location
}
