/*
 * Wraps Pivot.invoke as an Apollo ResponseFieldMapper, so Pivot can be read wherever a mapper
 * instance is expected; it keeps no state.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Pivot

class PivotMapper: ResponseFieldMapper<Pivot> {
    override fun map(responseReader: ResponseReader): Pivot {
        return Pivot.invoke(responseReader)
    }
}
