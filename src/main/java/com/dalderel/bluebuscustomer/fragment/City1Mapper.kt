/*
 * Wraps GroupedTickets.City1.invoke as a ResponseFieldMapper; map does no parsing itself and hands
 * the reader straight to that invoke.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class City1Mapper : ResponseFieldMapper<GroupedTickets.City1> {
  override fun map(responseReader: ResponseReader): GroupedTickets.City1 =
      GroupedTickets.City1.invoke(responseReader)
}
