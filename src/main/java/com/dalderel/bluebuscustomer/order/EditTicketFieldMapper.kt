/*
 * Adapts Edit_ticket.invoke to Apollo's ResponseFieldMapper, building one Edit_ticket on each map
 * call from the reader it is given.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.Edit_ticket

internal class EditTicketFieldMapper : ResponseFieldMapper<Edit_ticket> {
  override fun map(responseReader: ResponseReader): Edit_ticket = Edit_ticket.invoke(responseReader)
}
