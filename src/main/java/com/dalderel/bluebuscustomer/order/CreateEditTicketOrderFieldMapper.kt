/*
 * Adapts CreateEditTicketOrder.invoke to ResponseFieldMapper; each map call reads only from the
 * reader it is given and keeps no state between calls.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.CreateEditTicketOrder

internal class CreateEditTicketOrderFieldMapper : ResponseFieldMapper<CreateEditTicketOrder> {
  override fun map(responseReader: ResponseReader): CreateEditTicketOrder =
      CreateEditTicketOrder.invoke(responseReader)
}
