/*
 * Exposes Pivot construction as a plain function value; the ResponseReader goes unchanged to
 * Pivot.invoke, whose result is returned.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.Pivot

internal object PivotReader : Function1<ResponseReader, Pivot> {
  override public operator fun invoke(reader: ResponseReader): Pivot = Pivot.invoke(reader)
}
