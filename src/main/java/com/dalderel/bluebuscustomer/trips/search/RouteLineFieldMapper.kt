/*
 * Builds a SearchTripsQuery.RouteLine from a response reader by delegating to RouteLine's invoke,
 * and the mapper keeps no state of its own.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RouteLineFieldMapper : ResponseFieldMapper<SearchTripsQuery.RouteLine> {
  override fun map(responseReader: ResponseReader): SearchTripsQuery.RouteLine {
    return SearchTripsQuery.RouteLine.invoke(responseReader)
  }
}
