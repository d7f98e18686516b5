/*
 * Builds the query's top-level Data from a response reader by delegating to Data.invoke, exposed
 * through the ResponseFieldMapper interface.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataFieldMapper : ResponseFieldMapper<GetCustomerPendingUnpaidOrdersQuery.Data> {

    override fun map(responseReader: ResponseReader): GetCustomerPendingUnpaidOrdersQuery.Data = GetCustomerPendingUnpaidOrdersQuery.Data.invoke(responseReader)

}
