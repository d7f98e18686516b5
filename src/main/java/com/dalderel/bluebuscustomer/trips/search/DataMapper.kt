/*
 * Maps SearchTripsQuery.Data as a ResponseFieldMapper by passing the whole reader to Data.invoke,
 * which does every field read.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<SearchTripsQuery.Data> {
    override fun map(responseReader: ResponseReader): SearchTripsQuery.Data =
            SearchTripsQuery.Data.invoke(responseReader)
}
