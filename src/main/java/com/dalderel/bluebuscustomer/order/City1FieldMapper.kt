/*
 * Adapts City1's reader-based invoke to Apollo's ResponseFieldMapper interface, so code that
 * expects a field mapper can build a City1 from a ResponseReader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.City1

public class City1FieldMapper : ResponseFieldMapper<City1> {
  override public fun map(responseReader: ResponseReader): City1 = City1.invoke(responseReader)
}
