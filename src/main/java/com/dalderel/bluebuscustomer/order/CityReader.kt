/*
 * Exposes City construction as a plain function value, handing the ResponseReader directly to
 * City.invoke and returning its result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.City

internal object CityReader : Function1<ResponseReader, City> {
  override public operator fun invoke(reader: ResponseReader): City = City.invoke(reader)
}
