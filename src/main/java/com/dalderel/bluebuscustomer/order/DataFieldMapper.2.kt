package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.Data

/**
 * Maps a whole Data object by delegating to Data.invoke, adding no checks.
 */
public class DataFieldMapper : ResponseFieldMapper<Data> {
  override public fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
}
