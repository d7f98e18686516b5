/*
 * Exposes GroupedTickets.invoke as a plain Kotlin function object, for callers that take a reader
 * function rather than a mapper.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.fragment.GroupedTickets

internal object CartFragmentsGroupedTicketsReader : Function1<ResponseReader, GroupedTickets> {
  override fun invoke(reader: ResponseReader): GroupedTickets = GroupedTickets.invoke(reader)
}
