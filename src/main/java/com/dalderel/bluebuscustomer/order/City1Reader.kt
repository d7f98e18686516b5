/*
 * Wraps City1.invoke as a singleton function object that turns one ResponseReader into the query's
 * City1 result type.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

object City1Reader :
    (ResponseReader) -> GetCustomerPendingUnpaidOrdersQuery.City1 {

    override fun invoke(reader: ResponseReader): GetCustomerPendingUnpaidOrdersQuery.City1 = GetCustomerPendingUnpaidOrdersQuery.City1.invoke(reader)

}
