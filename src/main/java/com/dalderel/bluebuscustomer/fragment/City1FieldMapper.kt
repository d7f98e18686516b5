/*
 * Adapts Apollo's ResponseFieldMapper for TicketsList.City1 by passing the response reader
 * straight to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class City1FieldMapper : ResponseFieldMapper<TicketsList.City1> {
  override fun map(responseReader: ResponseReader) = TicketsList.City1.invoke(responseReader)
}
