/*
 * Stateless singleton function that builds a GetOrderQuery.Order from a reader by delegating to
 * Order.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object DataOrderReader : (ResponseReader) -> GetOrderQuery.Order {
  override fun invoke(reader: ResponseReader): GetOrderQuery.Order = GetOrderQuery.Order.invoke(reader)
}
