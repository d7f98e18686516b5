/*
 * Adapts GroupedTickets.Group.invoke to ResponseFieldMapper; map forwards the reader and returns
 * whatever Group that invoke builds.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GroupMapper : ResponseFieldMapper<GroupedTickets.Group> {
  override fun map(responseReader: ResponseReader): GroupedTickets.Group =
      GroupedTickets.Group.invoke(responseReader)
}
