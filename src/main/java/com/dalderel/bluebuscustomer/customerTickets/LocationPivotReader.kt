/*
 * Singleton Function1 that reads a Pivot through Pivot.invoke. It gives the same result as
 * PivotMapper, but as a function value.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Pivot

object LocationPivotReader : Function1<ResponseReader, Pivot> {
    override fun invoke(reader: ResponseReader): Pivot = Pivot.invoke(reader)
}
