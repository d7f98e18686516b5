/*
 * Writes a ticket list into an Apollo list writer, emitting every ticket through its own
 * marshaller in list order.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseWriter

internal object OrderTicketsWriter : (List<GetOrderQuery.Ticket>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(items: List<GetOrderQuery.Ticket>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items rather than throwing.
    items?.forEach { items_ ->
      listItemWriter.writeObject(items_.marshaller())
    }
  }
}
