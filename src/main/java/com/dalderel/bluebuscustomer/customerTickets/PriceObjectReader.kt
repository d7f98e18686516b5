/*
 * Builds a Price from an object reader by delegating to Price.invoke; PriceListItemReader calls it
 * for each list element.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Price

internal object PriceObjectReader : Function1<ResponseReader, Price> {
  override fun invoke(reader: ResponseReader): Price = Price.invoke(reader)
}
