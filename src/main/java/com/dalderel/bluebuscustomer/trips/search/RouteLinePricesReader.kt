/*
 * Reads each price list item by letting the item reader parse an object through
 * RouteLinePriceReader, then casting the result to Price.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object RouteLinePricesReader : (ResponseReader.ListItemReader) -> SearchTripsQuery.Price {
  override fun invoke(reader: ResponseReader.ListItemReader): SearchTripsQuery.Price = reader.readObject(RouteLinePriceReader) as SearchTripsQuery.Price
}
