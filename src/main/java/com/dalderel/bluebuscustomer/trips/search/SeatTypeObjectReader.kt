/*
 * Builds a Seat_type from an object reader through Seat_type.invoke; SeatTypeListItemReader
 * applies it to each list element.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object SeatTypeObjectReader : Function1<ResponseReader, SearchTripsQuery.Seat_type> {
    override fun invoke(reader: ResponseReader): SearchTripsQuery.Seat_type = SearchTripsQuery.Seat_type.invoke(reader)
}
