/*
 * Function object that builds SearchTripsQuery.RouteLine from a ResponseReader through RouteLine's
 * invoke, passing the reader unchanged.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object RouteLineReader : (ResponseReader) -> SearchTripsQuery.RouteLine {
  override fun invoke(reader: ResponseReader): SearchTripsQuery.RouteLine = SearchTripsQuery.RouteLine.invoke(reader)
}
