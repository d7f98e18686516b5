/*
 * Writes a ticket list element by element through the list writer; a null list writes nothing,
 * while a null ticket still gets a writeObject call with a null marshaller.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object TicketsWriter : Function2<List<TicketsList.Ticket?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<TicketsList.Ticket?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    if (list != null) {
      for (value in list) {
        listItemWriter.writeObject(value?.marshaller())
      }
    }
  }
}
