/*
 * Reads one trip location list element as a nested object parsed by TripLocationReader, returned
 * as a non-null Location.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object TripLocationListItemReader : Function1<ResponseReader.ListItemReader, TicketsList.Location> {
  override fun invoke(reader: ResponseReader.ListItemReader): TicketsList.Location = reader.readObject(TripLocationReader)
}
