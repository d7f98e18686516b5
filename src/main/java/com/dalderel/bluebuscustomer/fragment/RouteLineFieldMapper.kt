/*
 * Adapts Apollo's ResponseFieldMapper for TicketsList.RouteLine by passing the response reader
 * straight to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RouteLineFieldMapper : ResponseFieldMapper<TicketsList.RouteLine> {
  override fun map(responseReader: ResponseReader) = TicketsList.RouteLine.invoke(responseReader)
}
