/*
 * Writes trip locations element by element using each Location's marshaller; a null list writes
 * nothing, and since elements are non-null, each one is marshalled.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object TripLocationsWriter : Function2<List<TicketsList.Location>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<TicketsList.Location>?, listItemWriter: ResponseWriter.ListItemWriter) {
    if (list != null) {
      for (value in list) {
        listItemWriter.writeObject(value.marshaller())
      }
    }
  }
}
