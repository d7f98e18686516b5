/*
 * Exposes Ticket construction as a plain function value, used by TicketsItemReader to turn each
 * element's reader into a Ticket.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.Ticket

internal object TicketReader : Function1<ResponseReader, Ticket> {
  override public operator fun invoke(reader: ResponseReader): Ticket = Ticket.invoke(reader)
}
