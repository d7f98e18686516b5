/*
 * Writes a list of Layout lists: each inner list becomes one nested list item, and
 * LayoutListWriter then writes that inner list's elements as objects.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseWriter

internal object LayoutListsWriter : Function2<List<List<SearchTripsQuery.Layout>>?, ResponseWriter.ListItemWriter,
        Unit> {
    override fun invoke(list: List<List<SearchTripsQuery.Layout>>?, listItemWriter:
            ResponseWriter.ListItemWriter): Unit {
        // A null outer list emits no inner lists.
        if (list != null)
        {
            list.forEach {
                listItemWriter.writeList(it, LayoutListWriter)
            }
        }
    }
}
