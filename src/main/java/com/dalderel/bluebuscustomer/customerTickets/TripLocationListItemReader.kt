/*
 * Reads one Location element from a response list by opening it as an object and passing that
 * reader to TripLocationObjectReader, which builds the Location.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Location

internal object TripLocationListItemReader : Function1<ResponseReader.ListItemReader, Location> {
  override fun invoke(reader: ResponseReader.ListItemReader): Location
      = reader.readObject<Location> {
    TripLocationObjectReader.invoke(it)
  }
}
