/*
 * Writes a trip list whose entries may be null: a null list writes nothing, and a null entry
 * passes a null marshaller to writeObject.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseWriter

internal object SearchTripsTripsWriter : (List<SearchTripsQuery.Trip?>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(list: List<SearchTripsQuery.Trip?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    for (value in list.orEmpty()) { listItemWriter.writeObject(value?.marshaller()) }
  }
}
