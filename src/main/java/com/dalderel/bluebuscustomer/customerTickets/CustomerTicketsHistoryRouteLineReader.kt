/*
 * Singleton Function1 that reads a RouteLine by delegating to RouteLine.invoke, so it can be used
 * as a plain function value.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.RouteLine

object CustomerTicketsHistoryRouteLineReader : Function1<ResponseReader, RouteLine> {
    override fun invoke(reader: ResponseReader): RouteLine = RouteLine.invoke(reader)
}
