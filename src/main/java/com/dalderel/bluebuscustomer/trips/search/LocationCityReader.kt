/*
 * Parses a nested City object by passing the reader straight to City.invoke, which does every
 * field read.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object LocationCityReader : Function1<ResponseReader, SearchTripsQuery.City> {
    override fun invoke(reader: ResponseReader): SearchTripsQuery.City = SearchTripsQuery.City.invoke(reader)
}
