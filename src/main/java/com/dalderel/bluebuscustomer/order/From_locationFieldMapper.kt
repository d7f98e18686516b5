/*
 * Wraps From_location.invoke as an Apollo ResponseFieldMapper, so any code that expects a field
 * mapper gets a From_location from the supplied ResponseReader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.From_location

public class From_locationFieldMapper : ResponseFieldMapper<From_location> {
  override public fun map(responseReader: ResponseReader): From_location = From_location.invoke(responseReader)
}
