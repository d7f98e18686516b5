/*
 * Holds the destinations list; items stays empty unless an array arrives.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.response

import com.eldelio.bluebus.bluebus_customer.common.model.Destination

data class SeasonalDestinationsResponseDto(
    var items: List<Destination> = emptyList()
)
