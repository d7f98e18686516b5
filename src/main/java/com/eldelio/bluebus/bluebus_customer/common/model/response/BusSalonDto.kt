/*
 * Carries a seat-map triple, the selected tickets and their total price as one value.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.response

import com.dalderel.bluebuscustomer.data.model.SeatMapComponent
import com.dalderel.bluebuscustomer.data.model.Ticket

data class BusSalonDto(
    val busSalon: Triple<Int, Int, List<SeatMapComponent>>,
    val mySelectedTickets: List<Ticket>,
    val totalPrice: Double
)
