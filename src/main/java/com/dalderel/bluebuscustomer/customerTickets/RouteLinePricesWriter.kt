/*
 * Writes a list of Price objects into a response list item writer, serializing each element
 * through that Price's own marshaller.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseWriter
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Price

internal object RouteLinePricesWriter : Function2<List<Price>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<Price>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
    // A null list writes nothing, and an empty list adds no items.
    list?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
