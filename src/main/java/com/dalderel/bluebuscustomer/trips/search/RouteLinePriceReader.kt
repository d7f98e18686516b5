/*
 * Parses one SearchTripsQuery.Price from a ResponseReader, and RouteLinePricesReader calls it for
 * every item of a price list.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object RouteLinePriceReader : (ResponseReader) -> SearchTripsQuery.Price {
  override fun invoke(reader: ResponseReader): SearchTripsQuery.Price = SearchTripsQuery.Price.invoke(reader)
}
