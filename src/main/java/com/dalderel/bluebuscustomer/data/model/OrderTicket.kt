/*
 * Immutable record of one booked ticket. It bundles the trip schedule, the source and destination
 * stations, the seat, price, QR code, payment method and status. Because it is a data class,
 * equality and copy cover every field.
 */
package com.dalderel.bluebuscustomer.data.model

import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse
import com.dalderel.bluebuscustomer.data.model.response.SeatClass
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods
import com.dalderel.bluebuscustomer.type.TicketStatus

/**
 * Only kioskId and uuid have defaults, so callers may leave them out; paymentMethod is nullable
 * but must still be passed.
 */
data class OrderTicket(
    val tripId: String,
    val refCode: String,
    val sourceCityStation: CityStationResponse,
    val destinationCityStation: CityStationResponse,
    val tripDate: String,
    val departureTime: String,
    val departureTiming: String,
    val arrivalTime: String,
    val arrivalTiming: String,
    val seatNumber: Int,
    val price: Double,
    val qrCode: String,
    val seatClass: SeatClass,
    val ticketId: String,
    val routeLineId: String,
    val ticketCode: String,
    val paymentMethod: OrderPaymentMethods?,
    val kioskId: String? = null,
    val status: TicketStatus,
    val uuid: String? = ""
)
