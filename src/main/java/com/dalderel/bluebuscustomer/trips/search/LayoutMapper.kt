/*
 * Provides a ResponseFieldMapper for SearchTripsQuery.Layout that forwards the reader unchanged to
 * Layout.invoke for all parsing.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LayoutMapper : ResponseFieldMapper<SearchTripsQuery.Layout> {
    override fun map(responseReader: ResponseReader): SearchTripsQuery.Layout =
            SearchTripsQuery.Layout.invoke(responseReader)
}
