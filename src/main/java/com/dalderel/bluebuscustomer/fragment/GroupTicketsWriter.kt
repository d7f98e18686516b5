/*
 * Serializes a ticket list by writing each ticket's marshaller as one object entry, keeping the
 * list's order.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

private object GroupTicketsWriter : (List<GroupedTickets.Ticket>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(items: List<GroupedTickets.Ticket>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no entries at all, and no entry is written for it.
    items?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
