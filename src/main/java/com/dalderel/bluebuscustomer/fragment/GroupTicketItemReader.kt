/*
 * Builds one GroupedTickets.Ticket from an object reader; GroupTicketsListReader calls it for each
 * ticket entry it reads.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object GroupTicketItemReader : (ResponseReader) -> GroupedTickets.Ticket {
  override fun invoke(reader: ResponseReader): GroupedTickets.Ticket =
      GroupedTickets.Ticket.invoke(reader)
}
