/*
 * Wraps SearchTripsQuery.Location's invoke as a ResponseReader function, which LocationListReader
 * uses for each list item.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object LocationReader : (ResponseReader) -> SearchTripsQuery.Location {
  override fun invoke(reader: ResponseReader): SearchTripsQuery.Location = SearchTripsQuery.Location.invoke(reader)
}
