package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Yields City1, not City; swapping with FromLocationCityReader mismatches types.
 */
internal object ToLocationCityReader : Function1<ResponseReader, TicketsList.City1> {
  override fun invoke(reader: ResponseReader): TicketsList.City1 = TicketsList.City1.invoke(reader)
}
