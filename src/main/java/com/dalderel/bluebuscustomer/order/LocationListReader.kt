/*
 * Function object for reading list items: each element is read as a nested object, and
 * LocationReader builds it into a Location.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

object LocationListReader :
    (ResponseReader.ListItemReader) -> GetCustomerPendingUnpaidOrdersQuery.Location {

    override fun invoke(reader: ResponseReader.ListItemReader): GetCustomerPendingUnpaidOrdersQuery.Location = reader.readObject(LocationReader)


}
