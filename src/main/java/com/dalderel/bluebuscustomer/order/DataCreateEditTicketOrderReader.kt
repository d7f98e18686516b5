/*
 * Does the same delegation as CreateEditTicketOrderFieldMapper, but as a Function1 object that can
 * be passed where a reader function is expected.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.CreateEditTicketOrder

internal object DataCreateEditTicketOrderReader : Function1<ResponseReader,
    CreateEditTicketOrder> {
  override fun invoke(reader: ResponseReader): CreateEditTicketOrder =
      CreateEditTicketOrder.invoke(reader)
}
