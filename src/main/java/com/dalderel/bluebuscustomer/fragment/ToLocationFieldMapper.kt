/*
 * Adapts Apollo's ResponseFieldMapper for TicketsList.To_location by passing the response reader
 * straight to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ToLocationFieldMapper : ResponseFieldMapper<TicketsList.To_location> {
  override fun map(responseReader: ResponseReader) = TicketsList.To_location.invoke(responseReader)
}
