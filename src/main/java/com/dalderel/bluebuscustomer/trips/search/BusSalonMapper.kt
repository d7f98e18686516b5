/*
 * Adapts SearchTripsQuery.BusSalon to Apollo's ResponseFieldMapper interface by handing the reader
 * straight to that type's own invoke factory.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BusSalonMapper : ResponseFieldMapper<SearchTripsQuery.BusSalon> {
    override fun map(responseReader: ResponseReader): SearchTripsQuery.BusSalon =
            SearchTripsQuery.BusSalon.invoke(responseReader)
}
