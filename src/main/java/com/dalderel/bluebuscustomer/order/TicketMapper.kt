/*
 * Adapts GetOrderQuery.Ticket parsing to Apollo's ResponseFieldMapper, forwarding the reader
 * unchanged to Ticket.invoke, which builds the result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TicketMapper() : ResponseFieldMapper<GetOrderQuery.Ticket> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.Ticket =
      GetOrderQuery.Ticket.invoke(responseReader)
}
