/*
 * Adapts Apollo's ResponseFieldMapper for TicketsList.Trip by passing the response reader straight
 * to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TripFieldMapper : ResponseFieldMapper<TicketsList.Trip> {
  override fun map(responseReader: ResponseReader) = TicketsList.Trip.invoke(responseReader)
}
