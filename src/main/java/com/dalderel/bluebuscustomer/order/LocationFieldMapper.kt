/*
 * Wraps Location.invoke as an Apollo ResponseFieldMapper, so code that expects a field mapper can
 * build a Location from a ResponseReader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.Location

public class LocationFieldMapper : ResponseFieldMapper<Location> {
  override public fun map(responseReader: ResponseReader): Location = Location.invoke(responseReader)
}
