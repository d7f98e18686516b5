/*
 * Reads one ticket list element as a nested object, parsed by TicketReader; the result may be
 * null.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object TicketListItemReader : Function1<ResponseReader.ListItemReader, TicketsList.Ticket?> {
  override fun invoke(reader: ResponseReader.ListItemReader): TicketsList.Ticket? = reader.readObject(TicketReader)
}
