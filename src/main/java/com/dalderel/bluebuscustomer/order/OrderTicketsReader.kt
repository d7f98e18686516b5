/*
 * Reads one ticket list element: the list item reader opens it as an object, then
 * OrderTicketReader builds the Ticket.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object OrderTicketsReader : (ResponseReader.ListItemReader) -> GetOrderQuery.Ticket {
  override fun invoke(reader: ResponseReader.ListItemReader): GetOrderQuery.Ticket =
      reader.readObject(OrderTicketReader)
}
