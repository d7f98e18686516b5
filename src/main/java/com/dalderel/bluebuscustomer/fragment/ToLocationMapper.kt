/*
 * Adapts GroupedTickets.To_location.invoke to ResponseFieldMapper, so a caller that works with
 * mappers can build a To_location from one reader.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ToLocationMapper : ResponseFieldMapper<GroupedTickets.To_location> {
  override fun map(responseReader: ResponseReader): GroupedTickets.To_location =
      GroupedTickets.To_location.invoke(responseReader)
}
