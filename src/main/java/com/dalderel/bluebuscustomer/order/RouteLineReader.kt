/*
 * Singleton function object that turns a ResponseReader into the query's RouteLine by delegating
 * to RouteLine.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

object RouteLineReader :
    (ResponseReader) -> GetCustomerPendingUnpaidOrdersQuery.RouteLine {

    override fun invoke(reader: ResponseReader): GetCustomerPendingUnpaidOrdersQuery.RouteLine = GetCustomerPendingUnpaidOrdersQuery.RouteLine.invoke(reader)

}
