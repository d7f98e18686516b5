/*
 * Builds one GroupedTickets.Group from an object reader; GroupedTickets1GroupsListReader uses it
 * for each group entry.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object GroupedTickets1GroupReader : (ResponseReader) -> GroupedTickets.Group {
  override fun invoke(reader: ResponseReader): GroupedTickets.Group =
      GroupedTickets.Group.invoke(reader)
}
