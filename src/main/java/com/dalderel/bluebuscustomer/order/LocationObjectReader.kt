/*
 * Builds a GetOrderQuery.Location by passing the reader to GetOrderQuery.Location.invoke, so list
 * readers can use it as a function object.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

internal object LocationObjectReader : Function1<ResponseReader, GetOrderQuery.Location> {
  override fun invoke(reader: ResponseReader): GetOrderQuery.Location {
    return GetOrderQuery.Location.invoke(reader)
  }
}
