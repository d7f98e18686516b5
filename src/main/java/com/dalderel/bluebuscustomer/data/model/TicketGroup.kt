/*
 * Groups the tickets of one booked trip with its endpoint stations, date and time strings, and
 * total; oldTotal defaults to null when no earlier total is supplied.
 */
package com.dalderel.bluebuscustomer.data.model

import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse

data class TicketGroup(
    val tripId: String,
    val refCode: String,
    val sourceCityStation: CityStationResponse,
    val destinationCityStation: CityStationResponse,
    val date: String,
    val departureTime: String,
    val departureTiming: String,
    val arrivalTime: String,
    val arrivalTiming: String,
    val tickets: List<Ticket>,
    val total: Double,
    val oldTotal: Double? = null,
    val routeLineId: String,
    val busSalonId: String

)
