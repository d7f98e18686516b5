/*
 * Serializes a list of Layout values in list order, writing each element as a nested object
 * through its own marshaller.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseWriter

internal object LayoutListWriter : Function2<List<SearchTripsQuery.Layout>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<SearchTripsQuery.Layout>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
        // A null list writes no elements.
        if (list != null)
        {
            list.forEach {
                listItemWriter.writeObject(it.marshaller())
            }
        }
    }
}
