/*
 * Groups one booking's route, reference code and trip identifiers with its seat tickets.
 */
package com.dalderel.bluebuscustomer.data.model

class CustomerTripTicket(
    val fromLocation: String,
    val toLocation: String,
    val refCode: String,
    val routeLineId: String,
    val tripId: String,
    val seatTicketList: List<OrderTicket>
)
