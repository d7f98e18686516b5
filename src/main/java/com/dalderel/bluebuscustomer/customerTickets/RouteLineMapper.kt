/*
 * Lets Apollo parse a RouteLine through the ResponseFieldMapper interface; map forwards the reader
 * unchanged to RouteLine.invoke, which reads the fields.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.RouteLine

class RouteLineMapper : ResponseFieldMapper<RouteLine> {
  override fun map(responseReader: ResponseReader): RouteLine = RouteLine.invoke(responseReader)
}
