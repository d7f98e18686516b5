/*
 * Singleton function that builds a TicketsList.Pivot by handing the reader to Pivot's invoke, for
 * places expecting a reader function.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object LocationPivotReader : Function1<ResponseReader, TicketsList.Pivot> {
  override fun invoke(reader: ResponseReader): TicketsList.Pivot = TicketsList.Pivot.invoke(reader)
}
