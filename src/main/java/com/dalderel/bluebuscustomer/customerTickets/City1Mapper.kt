/*
 * Wraps City1.invoke as an Apollo ResponseFieldMapper, so City1 can be read wherever a mapper
 * instance is expected; it keeps no state between calls.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.City1

class City1Mapper: ResponseFieldMapper<City1> {
    override fun map(responseReader: ResponseReader): City1 {
        return City1.invoke(responseReader)
    }
}
