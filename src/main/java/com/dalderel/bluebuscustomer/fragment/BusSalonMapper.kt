/*
 * Adapts the invoke of GroupedTickets.BusSalon to the Apollo ResponseFieldMapper interface, so a
 * response reader can build one BusSalon.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BusSalonMapper : ResponseFieldMapper<GroupedTickets.BusSalon> {
  override fun map(responseReader: ResponseReader): GroupedTickets.BusSalon =
      GroupedTickets.BusSalon.invoke(responseReader)
}
