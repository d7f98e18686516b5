/*
 * Wraps City.invoke as an Apollo ResponseFieldMapper, so City can be read wherever a mapper
 * instance is expected; it keeps no state between calls.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.City

class CityMapper: ResponseFieldMapper<City> {
    override fun map(responseReader: ResponseReader): City {
        return City.invoke(responseReader)
    }
}
