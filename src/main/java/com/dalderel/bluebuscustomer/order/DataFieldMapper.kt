/*
 * Holds two stateless mappers that each build a response Data object by passing the reader to that
 * type's invoke: one for CreateEditTicketOrderMutation, one for
 * GetCustomerPendingUnpaidOrdersQuery.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.Data

internal class DataFieldMapper : ResponseFieldMapper<Data> {
  override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
}

/**
 * Declared public rather than internal, so code outside this module can use it.
 */
public class PendingUnpaidOrdersDataFieldMapper : ResponseFieldMapper<GetCustomerPendingUnpaidOrdersQuery.Data> {
  override public fun map(responseReader: ResponseReader): GetCustomerPendingUnpaidOrdersQuery.Data = GetCustomerPendingUnpaidOrdersQuery.Data.invoke(responseReader)
}
