/*
 * Wraps GroupedTickets.GroupedTickets1.invoke as a plain function value over ResponseReader, with
 * no logic of its own.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

private object GroupedTickets1Reader : (ResponseReader) -> GroupedTickets.GroupedTickets1 {
  override fun invoke(reader: ResponseReader): GroupedTickets.GroupedTickets1 =
      GroupedTickets.GroupedTickets1.invoke(reader)
}
