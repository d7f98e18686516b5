/*
 * Wraps Price.invoke as an Apollo ResponseFieldMapper, so Price can be read wherever a mapper
 * instance is expected; it keeps no state.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Price

class PriceMapper: ResponseFieldMapper<Price> {
    override fun map(responseReader: ResponseReader): Price {
        return Price.invoke(responseReader)
    }
}
