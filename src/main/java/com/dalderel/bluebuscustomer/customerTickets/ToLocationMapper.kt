/*
 * Lets Apollo parse a To_location object through the ResponseFieldMapper interface; map forwards
 * the reader unchanged to To_location.invoke, which reads the fields.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.To_location

class ToLocationMapper : ResponseFieldMapper<To_location> {
  override fun map(responseReader: ResponseReader): To_location = To_location.invoke(responseReader)
}
