/*
 * Reads one ticket list entry: readObject opens the entry's nested object and hands that object's
 * reader to GroupTicketItemReader to build the Ticket.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

private object GroupTicketsListReader : (ResponseReader.ListItemReader) -> GroupedTickets.Ticket {
  override fun invoke(reader: ResponseReader.ListItemReader): GroupedTickets.Ticket =
      reader.readObject<GroupedTickets.Ticket> {
    GroupTicketItemReader.invoke(it)
  }
}
