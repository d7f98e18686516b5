/*
 * Parses a nested Seat_type1 object, and every field read happens in Seat_type1.invoke.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object PriceSeatTypeReader : Function1<ResponseReader, SearchTripsQuery.Seat_type1> {
    override fun invoke(reader: ResponseReader): SearchTripsQuery.Seat_type1 =
            SearchTripsQuery.Seat_type1.invoke(reader)
}
