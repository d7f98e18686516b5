/*
 * ResponseFieldMapper for SearchTripsQuery.Price; map reads nothing itself and returns whatever
 * Price.invoke builds from the reader.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PriceMapper : ResponseFieldMapper<SearchTripsQuery.Price> {
    override fun map(responseReader: ResponseReader): SearchTripsQuery.Price =
            SearchTripsQuery.Price.invoke(responseReader)
}
