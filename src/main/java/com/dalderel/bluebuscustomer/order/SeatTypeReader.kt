/*
 * Singleton function object that turns a ResponseReader into the query's Seat_type by delegating
 * to Seat_type.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

object SeatTypeReader :
    (ResponseReader) -> GetCustomerPendingUnpaidOrdersQuery.Seat_type {

    override fun invoke(reader: ResponseReader): GetCustomerPendingUnpaidOrdersQuery.Seat_type = GetCustomerPendingUnpaidOrdersQuery.Seat_type.invoke(reader)

}
