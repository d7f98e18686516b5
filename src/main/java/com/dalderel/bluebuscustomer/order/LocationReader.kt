/*
 * Singleton function object that turns a ResponseReader into a Location via Location.invoke;
 * LocationListReader calls it for each list element.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

object LocationReader :
    (ResponseReader) -> GetCustomerPendingUnpaidOrdersQuery.Location {

    override fun invoke(reader: ResponseReader): GetCustomerPendingUnpaidOrdersQuery.Location = GetCustomerPendingUnpaidOrdersQuery.Location.invoke(reader)

}
