/*
 * Builds a Location from an object reader via Location.invoke; TripLocationListItemReader uses it
 * for each element of a locations list.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Location

internal object TripLocationObjectReader : Function1<ResponseReader, Location> {
  override fun invoke(reader: ResponseReader): Location = Location.invoke(reader)
}
