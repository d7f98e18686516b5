/*
 * Wraps GroupedTickets.City.invoke as a ResponseFieldMapper, passing the given reader on unchanged
 * and returning the City it builds.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CityMapper : ResponseFieldMapper<GroupedTickets.City> {
  override fun map(responseReader: ResponseReader): GroupedTickets.City =
      GroupedTickets.City.invoke(responseReader)
}
