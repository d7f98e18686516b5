/*
 * Adapts From_location parsing to Apollo's ResponseFieldMapper. It does the same delegation to
 * From_location.invoke as CustomerTicketsHistoryFromLocationReader, but as a class instance.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.From_location

class FromLocationMapper: ResponseFieldMapper<From_location> {
    override fun map(responseReader: ResponseReader): From_location {
        return From_location.invoke(responseReader)
    }
}
