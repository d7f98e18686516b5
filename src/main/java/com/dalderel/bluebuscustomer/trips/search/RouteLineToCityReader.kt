/*
 * Function object that builds SearchTripsQuery.To_city from a ResponseReader by delegating to
 * To_city's invoke.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object RouteLineToCityReader : (ResponseReader) -> SearchTripsQuery.To_city {
  override fun invoke(reader: ResponseReader): SearchTripsQuery.To_city = SearchTripsQuery.To_city.invoke(reader)
}
