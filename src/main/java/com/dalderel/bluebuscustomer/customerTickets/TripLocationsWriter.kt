/*
 * Writes a list of Location objects into a response list item writer, serializing each element
 * through that Location's own marshaller.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseWriter
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Location

internal object TripLocationsWriter : Function2<List<Location>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<Location>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
    // A null list writes nothing, and an empty list adds no items.
    list?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
