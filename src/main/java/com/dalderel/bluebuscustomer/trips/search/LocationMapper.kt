/*
 * Lets Apollo map SearchTripsQuery.Location through ResponseFieldMapper; map only forwards the
 * response reader to Location.invoke, which reads the fields.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LocationMapper : ResponseFieldMapper<SearchTripsQuery.Location> {
    override fun map(responseReader: ResponseReader): SearchTripsQuery.Location =
            SearchTripsQuery.Location.invoke(responseReader)
}
