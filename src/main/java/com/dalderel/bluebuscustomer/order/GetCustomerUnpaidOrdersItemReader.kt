/*
 * Reads one element of the unpaid orders list: readObject opens that element as a nested object
 * and gives its ResponseReader to GetCustomerUnpaidOrderReader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

internal object GetCustomerUnpaidOrdersItemReader :
    Function1<ListItemReader, GetCustomerPendingUnpaidOrdersQuery.GetCustomerUnpaidOrder> {
  override public operator fun invoke(reader: ListItemReader):
      GetCustomerPendingUnpaidOrdersQuery.GetCustomerUnpaidOrder = reader.readObject {
    GetCustomerUnpaidOrderReader.invoke(it)
  }
}
