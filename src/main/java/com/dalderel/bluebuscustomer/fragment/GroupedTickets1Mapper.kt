/*
 * Adapts GroupedTickets.GroupedTickets1.invoke to the ResponseFieldMapper interface, forwarding
 * the reader and returning the GroupedTickets1 it builds unchanged.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GroupedTickets1Mapper : ResponseFieldMapper<GroupedTickets.GroupedTickets1> {
  override fun map(responseReader: ResponseReader): GroupedTickets.GroupedTickets1 =
      GroupedTickets.GroupedTickets1.invoke(responseReader)
}
