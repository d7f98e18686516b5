/*
 * Adapts Apollo's ResponseFieldMapper for TicketsList.City by passing the response reader straight
 * to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CityFieldMapper : ResponseFieldMapper<TicketsList.City> {
  override fun map(responseReader: ResponseReader) = TicketsList.City.invoke(responseReader)
}
