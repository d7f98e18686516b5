/*
 * Adapts Seat_type's reader-based invoke to Apollo's ResponseFieldMapper interface, so
 * mapper-based callers can build a Seat_type from a ResponseReader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery.Seat_type

public class Seat_typeFieldMapper : ResponseFieldMapper<Seat_type> {
  override public fun map(responseReader: ResponseReader): Seat_type = Seat_type.invoke(responseReader)
}
