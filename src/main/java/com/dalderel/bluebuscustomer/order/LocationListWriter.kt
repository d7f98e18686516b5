/*
 * Writes a list of Location values back out through a list item writer, with each element written
 * as a nested object.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseWriter

object LocationListWriter :
    (List<GetCustomerPendingUnpaidOrdersQuery.Location>?, ResponseWriter.ListItemWriter) -> Unit {

    override fun invoke(
        list: List<GetCustomerPendingUnpaidOrdersQuery.Location>?,
        listItemWriter: ResponseWriter.ListItemWriter
    ) {
        // A null list writes no items; otherwise items are written in list order, each through its
        // own marshaller.
        list?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
    }

}
