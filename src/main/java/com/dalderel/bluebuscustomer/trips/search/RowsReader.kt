/*
 * Reads one element of an integer list with readInt and returns it unchanged, null included.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object RowsReader : Function1<ResponseReader.ListItemReader, Int?> {
    override fun invoke(reader: ResponseReader.ListItemReader): Int? = reader.readInt()
}
