package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataResponseFieldMapper : ResponseFieldMapper<GetOrderQuery.Data> {
  override fun map(responseReader: ResponseReader): GetOrderQuery.Data {
    // Maps the whole response by handing the reader to GetOrderQuery.Data.invoke.
    return GetOrderQuery.Data.invoke(responseReader)
  }
}
