/*
 * Response mapper that produces SearchTripsQuery.To_city through To_city's invoke, which is the
 * same parse RouteLineToCityReader performs.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ToCityFieldMapper : ResponseFieldMapper<SearchTripsQuery.To_city> {
  override fun map(responseReader: ResponseReader): SearchTripsQuery.To_city {
    return SearchTripsQuery.To_city.invoke(responseReader)
  }
}
