/*
 * Singleton function that builds a TicketsList.Location through Location's invoke;
 * TripLocationListItemReader uses it per element.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object TripLocationReader : Function1<ResponseReader, TicketsList.Location> {
  override fun invoke(reader: ResponseReader): TicketsList.Location = TicketsList.Location.invoke(reader)
}
