/*
 * Stateless singleton function that builds a GetOrderQuery.Ticket from a reader by delegating to
 * Ticket.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object OrderTicketReader : (ResponseReader) -> GetOrderQuery.Ticket {
  override fun invoke(reader: ResponseReader): GetOrderQuery.Ticket = GetOrderQuery.Ticket.invoke(reader)
}
