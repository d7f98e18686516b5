/*
 * Writes the query's order_id as an input field for the request variables.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.dalderel.bluebuscustomer.type.CustomType

class OrderIdMarshaller(
  private val query: GetOrderQuery
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    // Passing CustomType.ID makes the writer encode the value with whatever adapter handles that
    // custom scalar.
    writer.writeCustom("order_id", CustomType.ID, query.order_id)
  }
}
