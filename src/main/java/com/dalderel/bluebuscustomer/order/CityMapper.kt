/*
 * Adapts GetOrderQuery.City parsing to Apollo's ResponseFieldMapper by handing the reader
 * unchanged to City.invoke, with no logic of its own.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CityMapper() : ResponseFieldMapper<GetOrderQuery.City> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.City =
      GetOrderQuery.City.invoke(responseReader)
}
