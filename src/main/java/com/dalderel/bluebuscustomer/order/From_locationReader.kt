/*
 * Exposes From_location construction as a plain function value that passes the ResponseReader
 * unchanged to From_location.invoke and returns its result.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.From_location

internal object From_locationReader : Function1<ResponseReader, From_location> {
  override public operator fun invoke(reader: ResponseReader): From_location =
      From_location.invoke(reader)
}
