/*
 * Adapts BusSalon parsing to Apollo's ResponseFieldMapper interface by handing the reader to
 * BusSalon.invoke and returning its result unchanged; it keeps no state.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.BusSalon

class BusSalonMapper: ResponseFieldMapper<BusSalon> {
    override fun map(responseReader: ResponseReader): BusSalon {
        return BusSalon.invoke(responseReader)
    }
}
