/*
 * Adapts GroupedTickets.Ticket.invoke to ResponseFieldMapper; the same invoke is what
 * GroupTicketItemReader calls when reading ticket list entries.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TicketMapper : ResponseFieldMapper<GroupedTickets.Ticket> {
  override fun map(responseReader: ResponseReader): GroupedTickets.Ticket =
      GroupedTickets.Ticket.invoke(responseReader)
}
