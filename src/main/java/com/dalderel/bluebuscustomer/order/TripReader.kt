/*
 * Singleton function object that converts a ResponseReader into Trip through Trip.invoke and can
 * be passed as a function value.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

object TripReader : (ResponseReader) -> GetCustomerPendingUnpaidOrdersQuery.Trip {

    override fun invoke(reader: ResponseReader): GetCustomerPendingUnpaidOrdersQuery.Trip = GetCustomerPendingUnpaidOrdersQuery.Trip.invoke(reader)

}
