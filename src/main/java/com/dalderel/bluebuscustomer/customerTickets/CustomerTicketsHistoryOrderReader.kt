/*
 * Singleton Function1 that reads an Order by delegating to Order.invoke, so it can be used as a
 * plain function value.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Order

object CustomerTicketsHistoryOrderReader : Function1<ResponseReader, Order> {
    override fun invoke(reader: ResponseReader): Order = Order.invoke(reader)
}
