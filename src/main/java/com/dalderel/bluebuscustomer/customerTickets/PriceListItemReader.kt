/*
 * Reads one Price element from a response list by opening it as an object and passing that object
 * reader to PriceObjectReader.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Price

internal object PriceListItemReader : Function1<ResponseReader.ListItemReader, Price> {
  override fun invoke(reader: ResponseReader.ListItemReader): Price
      = reader.readObject<Price> {
    PriceObjectReader.invoke(it)
  }
}
