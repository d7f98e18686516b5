/*
 * Serializes the CustomerTicketsHistoryQuery's variables for the request: customer_id as the
 * custom ID scalar, historyType as its rawValue string, and year only when defined.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.dalderel.bluebuscustomer.type.CustomType

/**
 * Holds the query whose current variable values are read each time marshal runs.
 */
class VariablesMarshaller(
  private val query: CustomerTicketsHistoryQuery
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter): Unit {
    writer.writeCustom("customer_id", CustomType.ID, query.customer_id)
    writer.writeString("historyType", query.historyType.rawValue)
    // "year" is optional and only sent when explicitly set
    if (query.year.defined) {
      writer.writeString("year", query.year.value)
    }
  }
}
