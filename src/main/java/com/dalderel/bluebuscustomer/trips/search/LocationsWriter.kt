/*
 * Writes a location list item by item, each through its own marshaller; a null list is treated as
 * empty, so nothing is written.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseWriter

internal object LocationsWriter : (List<SearchTripsQuery.Location>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(list: List<SearchTripsQuery.Location>?, listItemWriter: ResponseWriter.ListItemWriter) {
    for (value in list.orEmpty()) { listItemWriter.writeObject(value.marshaller()) }
  }
}
