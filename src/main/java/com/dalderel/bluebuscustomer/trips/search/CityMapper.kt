/*
 * Wraps SearchTripsQuery.City parsing as a ResponseFieldMapper; map reads nothing itself and
 * leaves all of the work to City.invoke.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CityMapper : ResponseFieldMapper<SearchTripsQuery.City> {
    override fun map(responseReader: ResponseReader): SearchTripsQuery.City =
            SearchTripsQuery.City.invoke(responseReader)
}
