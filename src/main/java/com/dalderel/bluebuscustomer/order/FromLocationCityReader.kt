/*
 * Stateless singleton function that builds a GetOrderQuery.City from a reader by delegating to
 * City.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object FromLocationCityReader : (ResponseReader) -> GetOrderQuery.City {
  override fun invoke(reader: ResponseReader): GetOrderQuery.City = GetOrderQuery.City.invoke(reader)
}
