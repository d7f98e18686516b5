package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * A null groups list writes no entries, the same output as an empty list.
 */
private object GroupedTickets1GroupsWriter : (List<GroupedTickets.Group?>?,
    ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(items: List<GroupedTickets.Group?>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    // A null group is written as a null list entry.
    items?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
