/*
 * Stateless singleton function that builds a GetOrderQuery.Pivot from a reader by delegating to
 * Pivot.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object LocationPivotReader : (ResponseReader) -> GetOrderQuery.Pivot {
  override fun invoke(reader: ResponseReader): GetOrderQuery.Pivot = GetOrderQuery.Pivot.invoke(reader)
}
