/*
 * Reads one CustomerTicketsHistory element of a list. readObject opens the nested object, and the
 * lambda passes its ResponseReader to CustomerTicketsHistoryObjectReader, which calls
 * CustomerTicketsHistory.invoke.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.CustomerTicketsHistory

object CustomerTicketsHistoryListItemReader : Function1<ResponseReader.ListItemReader, CustomerTicketsHistory> {
    override fun invoke(reader: ResponseReader.ListItemReader): CustomerTicketsHistory =
 reader.readObject<CustomerTicketsHistory> {
        CustomerTicketsHistoryObjectReader(it)
    }
}
