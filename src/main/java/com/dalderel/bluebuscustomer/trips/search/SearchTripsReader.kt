/*
 * Turns an object reader into SearchTripsQuery.SearchTrips, and SearchTrips.invoke does all of the
 * field parsing.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchTripsReader : Function1<ResponseReader, SearchTripsQuery.SearchTrips> {
    override fun invoke(reader: ResponseReader): SearchTripsQuery.SearchTrips =
            SearchTripsQuery.SearchTrips.invoke(reader)
}
