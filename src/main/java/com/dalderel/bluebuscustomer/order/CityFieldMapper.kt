/*
 * Wraps City.invoke as an Apollo ResponseFieldMapper, so a City is built by passing the
 * ResponseReader straight through to it.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.City

public class CityFieldMapper : ResponseFieldMapper<City> {
  override public fun map(responseReader: ResponseReader): City = City.invoke(responseReader)
}
