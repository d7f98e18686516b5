/*
 * Gives Apollo a field mapper that hands its reader to GroupedTickets.Trip.invoke, typed to allow
 * a null Trip.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TripMapper : ResponseFieldMapper<GroupedTickets.Trip?> {
    override fun map(responseReader: ResponseReader) = GroupedTickets.Trip.invoke(responseReader)
}
