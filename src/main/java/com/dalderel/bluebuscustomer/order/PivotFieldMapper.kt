/*
 * Adapts Pivot's reader-based invoke to Apollo's ResponseFieldMapper interface, so mapper-based
 * callers can build a Pivot from a ResponseReader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.Pivot

public class PivotFieldMapper : ResponseFieldMapper<Pivot> {
  override public fun map(responseReader: ResponseReader): Pivot = Pivot.invoke(responseReader)
}
