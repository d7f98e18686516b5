/*
 * Serializes a list of Seat_type values in list order, writing each one as a nested object
 * produced by that element's marshaller.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseWriter

internal object SeatTypeListWriter : Function2<List<SearchTripsQuery.Seat_type>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<SearchTripsQuery.Seat_type>?, listItemWriter: ResponseWriter.ListItemWriter):
            Unit {
        // A null list writes no elements.
        if (list != null)
        {
            list.forEach {
                listItemWriter.writeObject(it.marshaller())
            }
        }
    }
}
