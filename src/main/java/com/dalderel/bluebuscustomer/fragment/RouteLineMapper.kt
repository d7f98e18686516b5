/*
 * Adapts GroupedTickets.RouteLine.invoke to the ResponseFieldMapper interface; map passes the
 * reader through and returns the RouteLine it builds.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RouteLineMapper : ResponseFieldMapper<GroupedTickets.RouteLine> {
  override fun map(responseReader: ResponseReader): GroupedTickets.RouteLine =
      GroupedTickets.RouteLine.invoke(responseReader)
}
