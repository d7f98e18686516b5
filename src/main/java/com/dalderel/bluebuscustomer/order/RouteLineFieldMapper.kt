/*
 * Wraps RouteLine.invoke as an Apollo ResponseFieldMapper, so code that expects a field mapper
 * obtains a RouteLine from the supplied ResponseReader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.RouteLine

public class RouteLineFieldMapper : ResponseFieldMapper<RouteLine> {
  override public fun map(responseReader: ResponseReader): RouteLine = RouteLine.invoke(responseReader)
}
