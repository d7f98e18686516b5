package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a nested list of layouts. A null item throws NullPointerException here and fails the whole
 * read.
 */
internal object LayoutListReader : Function1<ResponseReader.ListItemReader, List<SearchTripsQuery.Layout>> {
    // Every item of the inner list must be present
    override fun invoke(reader: ResponseReader.ListItemReader): List<SearchTripsQuery.Layout> =
            reader.readList(LayoutListItemReader).map { it!! }
}
