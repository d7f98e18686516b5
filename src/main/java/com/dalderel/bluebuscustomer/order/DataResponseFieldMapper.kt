/*
 * Builds response Data objects from a ResponseReader for two operations,
 * CreateEditTicketOrderMutation and GetOrderQuery, each by delegating to that type's invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.Data

internal class DataResponseFieldMapper : ResponseFieldMapper<Data> {
  override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
}

/**
 * With no modifier, this class is public, so code outside the module can use it.
 */
class OrderDataResponseFieldMapper : ResponseFieldMapper<GetOrderQuery.Data> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.Data {
    return GetOrderQuery.Data.invoke(responseReader)
  }
}
