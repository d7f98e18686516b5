/*
 * Singleton Function1 that reads a Trip by delegating to Trip.invoke, so it can be used as a plain
 * function value.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Trip

object CustomerTicketsHistoryTripReader : Function1<ResponseReader, Trip> {
    override fun invoke(reader: ResponseReader): Trip = Trip.invoke(reader)
}
