/*
 * Adapts Apollo's ResponseFieldMapper for TicketsList.Location by passing the response reader
 * straight to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LocationFieldMapper : ResponseFieldMapper<TicketsList.Location> {
  override fun map(responseReader: ResponseReader) = TicketsList.Location.invoke(responseReader)
}
