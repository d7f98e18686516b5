/*
 * Adapts the top-level GroupedTickets invoke to ResponseFieldMapper, so a whole GroupedTickets
 * value is built from one reader.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GroupedTicketsMapper : ResponseFieldMapper<GroupedTickets> {
  override fun map(responseReader: ResponseReader): GroupedTickets =
      GroupedTickets.invoke(responseReader)
}
