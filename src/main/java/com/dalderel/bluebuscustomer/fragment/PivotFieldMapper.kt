/*
 * Adapts Apollo's ResponseFieldMapper for TicketsList.Pivot by passing the response reader
 * straight to that type's invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PivotFieldMapper : ResponseFieldMapper<TicketsList.Pivot> {
  override fun map(responseReader: ResponseReader) = TicketsList.Pivot.invoke(responseReader)
}
