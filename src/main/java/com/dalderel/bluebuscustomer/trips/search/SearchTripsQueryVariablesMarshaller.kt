/*
 * Serializes a SearchTripsQuery's variables into an input writer in a fixed order: from and to go
 * as ID custom scalars, trip_date goes as a string and get_suggestions goes as a boolean, and any
 * IOException from the writer propagates to the caller.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.dalderel.bluebuscustomer.type.CustomType
import java.io.IOException

class SearchTripsQueryVariablesMarshaller(
  private val query: SearchTripsQuery
) : InputFieldMarshaller {
  @Throws(IOException::class)
  override fun marshal(writer: InputFieldWriter) {
    writer.writeCustom("from", CustomType.ID, query.from)
    writer.writeCustom("to", CustomType.ID, query.to)
    writer.writeString("trip_date", query.trip_date)
    writer.writeBoolean("get_suggestions", query.get_suggestions)
  }
}
