/*
 * Holds the cities list read from a reply; items defaults to empty.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.response

import com.eldelio.bluebus.bluebus_customer.common.model.City

data class CitiesStationsResponseDto(
    var items: List<City> = emptyList()
)
