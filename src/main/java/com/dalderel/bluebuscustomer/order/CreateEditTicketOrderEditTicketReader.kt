/*
 * Singleton function object that builds an Edit_ticket from a ResponseReader by delegating to
 * Edit_ticket.invoke, holding no state.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.Edit_ticket

internal object CreateEditTicketOrderEditTicketReader : Function1<ResponseReader, Edit_ticket> {
  override fun invoke(reader: ResponseReader): Edit_ticket = Edit_ticket.invoke(reader)
}
