/*
 * Adapts Apollo's ResponseFieldMapper for TicketsList.Ticket by passing the response reader
 * straight to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TicketFieldMapper : ResponseFieldMapper<TicketsList.Ticket> {
  override fun map(responseReader: ResponseReader) = TicketsList.Ticket.invoke(responseReader)
}
