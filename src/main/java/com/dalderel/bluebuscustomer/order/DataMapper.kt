/*
 * Adapts GetOrderQuery.Data parsing to Apollo's ResponseFieldMapper, forwarding the reader
 * unchanged to Data.invoke, which builds the result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper() : ResponseFieldMapper<GetOrderQuery.Data> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.Data =
      GetOrderQuery.Data.invoke(responseReader)
}
