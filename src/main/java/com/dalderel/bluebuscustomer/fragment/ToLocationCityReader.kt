package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Returns City1, not City, because the from-location city uses City.
 */
private object ToLocationCityReader : (ResponseReader) -> GroupedTickets.City1 {
  override fun invoke(reader: ResponseReader): GroupedTickets.City1 =
      GroupedTickets.City1.invoke(reader)
}
