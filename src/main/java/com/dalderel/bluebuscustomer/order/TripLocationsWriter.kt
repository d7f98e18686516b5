/*
 * Writes each location as one list item, using that location's own marshaller.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseWriter

internal object TripLocationsWriter : Function2<List<GetOrderQuery.Location>?, ResponseWriter.ListItemWriter,
    Unit> {
  override fun invoke(locations: List<GetOrderQuery.Location>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items and throws nothing.
    locations?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
