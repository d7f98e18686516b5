/*
 * Wraps Order.invoke as an Apollo ResponseFieldMapper. It is the class counterpart of
 * CustomerTicketsHistoryOrderReader and keeps no state.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Order

class OrderMapper: ResponseFieldMapper<Order> {
    override fun map(responseReader: ResponseReader): Order {
        return Order.invoke(responseReader)
    }
}
