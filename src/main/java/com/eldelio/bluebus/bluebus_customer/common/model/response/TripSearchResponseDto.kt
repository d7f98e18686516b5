/*
 * Holds a trip search result: departure trips and optional return trips, both nullable.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.response

import com.eldelio.bluebus.bluebus_customer.common.model.Trip

data class TripSearchResponseDto (
		var departureTrips: List<Trip>? = null,
		var returnTrips: List<Trip>? = null
) {
}
