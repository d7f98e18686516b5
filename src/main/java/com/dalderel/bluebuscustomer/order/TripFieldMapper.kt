/*
 * Builds Trip from a response reader by delegating to Trip.invoke, exposed through the
 * ResponseFieldMapper interface for callers that expect a mapper.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TripFieldMapper : ResponseFieldMapper<GetCustomerPendingUnpaidOrdersQuery.Trip> {

    override fun map(responseReader: ResponseReader): GetCustomerPendingUnpaidOrdersQuery.Trip = GetCustomerPendingUnpaidOrdersQuery.Trip.invoke(responseReader)

}
