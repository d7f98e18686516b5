/*
 * Adapts SearchTripsQuery.BusSalon's invoke into a function object that takes a ResponseReader and
 * passes the same reader straight through.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object BusSalonReader : (ResponseReader) -> SearchTripsQuery.BusSalon {
  override fun invoke(reader: ResponseReader): SearchTripsQuery.BusSalon = SearchTripsQuery.BusSalon.invoke(reader)
}
