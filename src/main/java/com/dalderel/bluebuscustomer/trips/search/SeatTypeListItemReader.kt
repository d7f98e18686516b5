/*
 * Reads one list element as a nested object and builds a Seat_type from it through
 * SeatTypeObjectReader, with one call per item.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object SeatTypeListItemReader : Function1<ResponseReader.ListItemReader, SearchTripsQuery.Seat_type> {
    override fun invoke(reader: ResponseReader.ListItemReader): SearchTripsQuery.Seat_type =
            reader.readObject(SeatTypeObjectReader)
}
