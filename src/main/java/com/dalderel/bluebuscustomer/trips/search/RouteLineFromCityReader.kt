/*
 * Function object that turns a ResponseReader into SearchTripsQuery.From_city by passing it to
 * From_city's invoke.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object RouteLineFromCityReader : (ResponseReader) -> SearchTripsQuery.From_city {
  override fun invoke(reader: ResponseReader): SearchTripsQuery.From_city = SearchTripsQuery.From_city.invoke(reader)
}
