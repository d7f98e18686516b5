/*
 * Adapts Apollo's ResponseFieldMapper for the TicketsList root by passing the response reader to
 * TicketsList's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TicketsListFieldMapper : ResponseFieldMapper<TicketsList> {
  override fun map(responseReader: ResponseReader) = TicketsList.invoke(responseReader)
}
