/*
 * Builds a Layout from an object reader through Layout.invoke; LayoutListItemReader applies it to
 * each list element.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseReader

internal object LayoutObjectReader : Function1<ResponseReader, SearchTripsQuery.Layout> {
    override fun invoke(reader: ResponseReader): SearchTripsQuery.Layout = SearchTripsQuery.Layout.invoke(reader)
}
