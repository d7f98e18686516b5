/*
 * Writes each integer of the list to the list writer, in list order.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseWriter

internal object RowsWriter : Function2<List<Int>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Int>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
        // For a null list nothing is written, so the list carries no items.
        if (list != null)
        {
            list.forEach {
                listItemWriter.writeInt(it)
            }
        }
    }
}
