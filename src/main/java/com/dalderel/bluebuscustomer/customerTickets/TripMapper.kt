/*
 * Lets Apollo parse a Trip through the ResponseFieldMapper interface; map forwards the reader
 * unchanged to Trip.invoke.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Trip

class TripMapper : ResponseFieldMapper<Trip> {
  override fun map(responseReader: ResponseReader): Trip = Trip.invoke(responseReader)
}
