/*
 * Reads one list element as a nested object, and LayoutObjectReader builds the Layout from that
 * object's reader.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object LayoutListItemReader : Function1<ResponseReader.ListItemReader, SearchTripsQuery.Layout> {
    override fun invoke(reader: ResponseReader.ListItemReader): SearchTripsQuery.Layout =
            reader.readObject(LayoutObjectReader)
}
