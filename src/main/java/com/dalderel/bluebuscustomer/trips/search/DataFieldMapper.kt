/*
 * Maps a response reader to SearchTripsQuery.Data by passing the reader unchanged to Data's
 * invoke, and the mapper keeps no state between calls.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataFieldMapper : ResponseFieldMapper<SearchTripsQuery.Data> {
  override fun map(responseReader: ResponseReader): SearchTripsQuery.Data {
    return SearchTripsQuery.Data.invoke(responseReader)
  }
}
