/*
 * Adapts CustomerTicketsHistory parsing to Apollo's ResponseFieldMapper by delegating directly to
 * CustomerTicketsHistory.invoke. It does the same delegation as
 * CustomerTicketsHistoryObjectReader, but as a mapper class.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.CustomerTicketsHistory

class CustomerTicketsHistoryMapper: ResponseFieldMapper<CustomerTicketsHistory> {
    override fun map(responseReader: ResponseReader): CustomerTicketsHistory {
        return CustomerTicketsHistory.invoke(responseReader)
    }
}
