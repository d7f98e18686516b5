/*
 * Singleton function that builds a TicketsList.To_location by handing the reader to that type's
 * invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object TicketToLocationReader : Function1<ResponseReader, TicketsList.To_location> {
  override fun invoke(reader: ResponseReader): TicketsList.To_location = TicketsList.To_location.invoke(reader)
}
