/*
 * Adapts GetOrderQuery.To_location parsing to Apollo's ResponseFieldMapper by forwarding the
 * reader unchanged to To_location.invoke, which builds the result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ToLocationMapper() : ResponseFieldMapper<GetOrderQuery.To_location> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.To_location =
      GetOrderQuery.To_location.invoke(responseReader)
}
