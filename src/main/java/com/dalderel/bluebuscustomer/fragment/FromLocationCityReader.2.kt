package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * From-location city is City; the to-location side uses City1 instead.
 */
internal object FromLocationCityReader : Function1<ResponseReader, TicketsList.City> {
  override fun invoke(reader: ResponseReader): TicketsList.City = TicketsList.City.invoke(reader)
}
