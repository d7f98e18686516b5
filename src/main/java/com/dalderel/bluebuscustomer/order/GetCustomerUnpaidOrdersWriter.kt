/*
 * Writes a list of unpaid orders into an Apollo ListItemWriter, one writeObject call per element,
 * each fed by that element's own marshaller.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

internal object GetCustomerUnpaidOrdersWriter : Function2<List<GetCustomerPendingUnpaidOrdersQuery.GetCustomerUnpaidOrder?>?,
    ListItemWriter, Unit> {
  override public operator fun invoke(list:
      List<GetCustomerPendingUnpaidOrdersQuery.GetCustomerUnpaidOrder?>?, listItemWriter: ListItemWriter) {
    // A null list writes no items at all, while a null element still produces a writeObject call,
    // with a null marshaller.
    list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
