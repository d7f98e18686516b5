/*
 * Writes each Ticket of a list into a ListItemWriter through the Ticket's marshaller.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.Ticket

internal object TicketsWriter : Function2<List<Ticket>?, ListItemWriter, Unit> {
  override public operator fun invoke(list: List<Ticket>?, listItemWriter: ListItemWriter) {
    // A null list writes no items, and elements here are non-null by type, so every marshaller()
    // call has a receiver.
    list?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
