/*
 * Singleton function that turns a ResponseReader into a CustomerTicketsHistory through its invoke.
 * CustomerTicketsHistoryListItemReader calls it for each list element.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.CustomerTicketsHistory

object CustomerTicketsHistoryObjectReader : Function1<ResponseReader, CustomerTicketsHistory> {
    override fun invoke(reader: ResponseReader): CustomerTicketsHistory =
 CustomerTicketsHistory.invoke(reader)
}
