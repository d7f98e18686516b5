/*
 * Wraps Ticket.invoke as an Apollo ResponseFieldMapper, so code that expects a field mapper can
 * build a Ticket from a ResponseReader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.Ticket

public class TicketFieldMapper : ResponseFieldMapper<Ticket> {
  override public fun map(responseReader: ResponseReader): Ticket = Ticket.invoke(responseReader)
}
