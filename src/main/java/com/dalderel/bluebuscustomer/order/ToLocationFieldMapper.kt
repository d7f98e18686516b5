/*
 * Builds To_location from a response reader by delegating to To_location.invoke, exposed through
 * the ResponseFieldMapper interface for callers that expect a mapper.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ToLocationFieldMapper : ResponseFieldMapper<GetCustomerPendingUnpaidOrdersQuery.To_location> {

    override fun map(responseReader: ResponseReader): GetCustomerPendingUnpaidOrdersQuery.To_location = GetCustomerPendingUnpaidOrdersQuery.To_location.invoke(responseReader)

}
