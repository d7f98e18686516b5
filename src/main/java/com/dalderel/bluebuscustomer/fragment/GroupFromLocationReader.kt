/*
 * Wraps GroupedTickets.From_location.invoke as a plain function value over ResponseReader, adding
 * no logic of its own.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

private object GroupFromLocationReader : (ResponseReader) -> GroupedTickets.From_location {
  override fun invoke(reader: ResponseReader): GroupedTickets.From_location =
      GroupedTickets.From_location.invoke(reader)
}
