/*
 * Reads one element of a location list by delegating to LocationObjectReader and casting the
 * object it reads to GetOrderQuery.Location.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object LocationListItemReader : Function1<ResponseReader.ListItemReader, GetOrderQuery.Location> {
  override fun invoke(reader: ResponseReader.ListItemReader): GetOrderQuery.Location {
    return reader.readObject(
      LocationObjectReader
    ) as GetOrderQuery.Location
  }
}
