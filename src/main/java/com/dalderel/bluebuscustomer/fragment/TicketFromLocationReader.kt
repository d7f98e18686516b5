/*
 * Singleton function that builds a TicketsList.From_location by handing the reader to that type's
 * invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object TicketFromLocationReader : Function1<ResponseReader, TicketsList.From_location> {
  override fun invoke(reader: ResponseReader): TicketsList.From_location = TicketsList.From_location.invoke(reader)
}
