/*
 * Function object that builds a BusSalon from an object reader by delegating entirely to
 * BusSalon.invoke.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.BusSalon

internal object TripBusSalonReader : Function1<ResponseReader, BusSalon> {
  override fun invoke(reader: ResponseReader): BusSalon = BusSalon.invoke(reader)
}
