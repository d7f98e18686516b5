/*
 * Singleton function that builds a TicketsList.Ticket through Ticket's invoke;
 * TicketListItemReader uses it per list element.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object TicketReader : Function1<ResponseReader, TicketsList.Ticket> {
  override fun invoke(reader: ResponseReader): TicketsList.Ticket = TicketsList.Ticket.invoke(reader)
}
