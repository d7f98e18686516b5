/*
 * Reads one element of a tickets list: readObject opens that element as a nested object, and
 * TicketReader builds the Ticket from its reader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.Ticket

internal object TicketsItemReader : Function1<ListItemReader, Ticket> {
  override public operator fun invoke(reader: ListItemReader): Ticket = reader.readObject {
    TicketReader.invoke(it)
  }
}
