/*
 * Stateless singleton function that builds a GetOrderQuery.City1 from a reader by delegating to
 * City1.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object ToLocationCityReader : (ResponseReader) -> GetOrderQuery.City1 {
  override fun invoke(reader: ResponseReader): GetOrderQuery.City1 = GetOrderQuery.City1.invoke(reader)
}
