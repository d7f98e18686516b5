/*
 * Singleton Function1 that reads a Seat_type1 by delegating to Seat_type1.invoke, so it can be
 * used as a plain function value.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Seat_type1

object PriceSeatTypeReader : Function1<ResponseReader, Seat_type1> {
    override fun invoke(reader: ResponseReader): Seat_type1 = Seat_type1.invoke(reader)
}
