/*
 * Exposes SearchTripsQuery.From_city parsing as a ResponseFieldMapper; map passes the reader
 * unchanged to From_city.invoke, which reads the fields.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FromCityMapper : ResponseFieldMapper<SearchTripsQuery.From_city> {
    override fun map(responseReader: ResponseReader): SearchTripsQuery.From_city =
            SearchTripsQuery.From_city.invoke(responseReader)
}
