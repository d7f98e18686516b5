/*
 * Singleton function object that reads a TicketsList fragment by handing the reader to
 * TicketsList.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.fragment.TicketsList

internal object CartFragmentsTicketsListReader : Function1<ResponseReader, TicketsList> {
  override fun invoke(reader: ResponseReader): TicketsList = TicketsList.invoke(reader)
}
