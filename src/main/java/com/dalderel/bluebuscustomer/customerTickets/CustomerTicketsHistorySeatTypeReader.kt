/*
 * Singleton Function1 that reads a Seat_type by delegating to Seat_type.invoke, so it can be used
 * as a plain function value.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Seat_type

object CustomerTicketsHistorySeatTypeReader : Function1<ResponseReader, Seat_type> {
    override fun invoke(reader: ResponseReader): Seat_type = Seat_type.invoke(reader)
}
