/*
 * Writes a price list by handing each Price's marshaller to the item writer in list order; a null
 * list writes nothing.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseWriter

internal object RouteLinePricesWriter : (List<SearchTripsQuery.Price>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(list: List<SearchTripsQuery.Price>?, listItemWriter: ResponseWriter.ListItemWriter) {
    for (value in list.orEmpty()) { listItemWriter.writeObject(value.marshaller()) }
  }
}
