/*
 * Adapts GetOrderQuery.From_location parsing to Apollo's ResponseFieldMapper by forwarding the
 * reader unchanged to From_location.invoke, which builds the result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FromLocationMapper() : ResponseFieldMapper<GetOrderQuery.From_location> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.From_location =
      GetOrderQuery.From_location.invoke(responseReader)
}
