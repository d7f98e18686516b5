/*
 * Adapts GetOrderQuery.Pivot parsing to Apollo's ResponseFieldMapper, forwarding the reader
 * unchanged to Pivot.invoke, which builds the result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PivotMapper() : ResponseFieldMapper<GetOrderQuery.Pivot> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.Pivot =
      GetOrderQuery.Pivot.invoke(responseReader)
}
