/*
 * Adapts GetOrderQuery.City1 parsing to Apollo's ResponseFieldMapper by passing the reader
 * straight to City1.invoke, adding no logic.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class City1Mapper() : ResponseFieldMapper<GetOrderQuery.City1> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.City1 =
      GetOrderQuery.City1.invoke(responseReader)
}
