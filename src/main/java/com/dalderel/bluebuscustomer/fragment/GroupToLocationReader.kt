/*
 * Wraps GroupedTickets.To_location.invoke as a function value from ResponseReader, adding no logic
 * of its own.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

private object GroupToLocationReader : (ResponseReader) -> GroupedTickets.To_location {
  override fun invoke(reader: ResponseReader): GroupedTickets.To_location =
      GroupedTickets.To_location.invoke(reader)
}
