/*
 * Adapts Apollo's ResponseFieldMapper for TicketsList.From_location by passing the response reader
 * straight to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FromLocationFieldMapper : ResponseFieldMapper<TicketsList.From_location> {
  override fun map(responseReader: ResponseReader) = TicketsList.From_location.invoke(responseReader)
}
