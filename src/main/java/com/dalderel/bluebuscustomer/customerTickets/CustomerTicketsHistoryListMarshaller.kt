/*
 * Serializes a list of CustomerTicketsHistory items through Apollo's ListItemWriter, writing each
 * item in list order as an object built by that item's own marshaller.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseWriter
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.CustomerTicketsHistory

object CustomerTicketsHistoryListMarshaller : Function2<List<CustomerTicketsHistory>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(_list: List<CustomerTicketsHistory>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items, so the result is the same as for an empty list.
        if (_list != null) {
            for (__item in _list) {
                listItemWriter.writeObject(__item.marshaller())
            }
        }
    }
}
