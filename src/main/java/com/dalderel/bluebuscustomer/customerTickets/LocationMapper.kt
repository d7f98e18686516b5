/*
 * Wraps Location.invoke as an Apollo ResponseFieldMapper, so Location can be read wherever a
 * mapper instance is expected; it keeps no state between calls.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.Location

class LocationMapper: ResponseFieldMapper<Location> {
    override fun map(responseReader: ResponseReader): Location {
        return Location.invoke(responseReader)
    }
}
