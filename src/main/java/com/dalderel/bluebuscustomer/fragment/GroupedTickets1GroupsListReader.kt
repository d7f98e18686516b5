/*
 * Reads one entry of a group list by opening its nested object with readObject and passing that
 * reader on to GroupedTickets1GroupReader.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

private object GroupedTickets1GroupsListReader : (ResponseReader.ListItemReader) ->
    GroupedTickets.Group {
  override fun invoke(reader: ResponseReader.ListItemReader): GroupedTickets.Group =
      reader.readObject<GroupedTickets.Group> { GroupedTickets1GroupReader.invoke(it) }
}
