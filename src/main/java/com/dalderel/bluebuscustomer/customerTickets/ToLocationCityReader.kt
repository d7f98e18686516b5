/*
 * Function object that builds a City1 from an object reader by delegating entirely to
 * City1.invoke.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.City1

internal object ToLocationCityReader : Function1<ResponseReader, City1> {
  override fun invoke(reader: ResponseReader): City1 = City1.invoke(reader)
}
