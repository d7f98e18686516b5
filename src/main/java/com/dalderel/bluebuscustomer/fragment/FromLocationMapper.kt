/*
 * Exposes GroupedTickets.From_location.invoke through the ResponseFieldMapper interface, so Apollo
 * code that expects a mapper can build a From_location from a reader.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FromLocationMapper : ResponseFieldMapper<GroupedTickets.From_location> {
  override fun map(responseReader: ResponseReader): GroupedTickets.From_location =
      GroupedTickets.From_location.invoke(responseReader)
}
