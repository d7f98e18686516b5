/*
 * Singleton function object that converts a ResponseReader into To_location, using the same
 * delegation as ToLocationFieldMapper but usable as a function value.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader

object ToLocationReader :
    (ResponseReader) -> GetCustomerPendingUnpaidOrdersQuery.To_location {

    override fun invoke(reader: ResponseReader): GetCustomerPendingUnpaidOrdersQuery.To_location = GetCustomerPendingUnpaidOrdersQuery.To_location.invoke(reader)

}
