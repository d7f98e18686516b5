/*
 * Lists the calls a seat-selection screen must answer besides the base view and reservation-flow
 * contracts: loading state, seat and limit errors, drawing the map, refreshing single seats and
 * reserved tickets, and navigation.
 */
package com.eldelio.bluebus.bluebus_customer.features.choosingSeats

import com.eldelio.bluebus.bluebus_customer.common.interfaces.ReservationFlowInterface
import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.SeatMapComponent
import com.dalderel.bluebuscustomer.data.model.SeatMapNode
import com.dalderel.bluebuscustomer.data.model.Ticket

interface IChoosingSeats : IView, ReservationFlowInterface {

    fun closeScreen()

    fun showSeatMapLoading()

    fun hideSeatMapLoading()

    fun showOldSeatsNoLongerAvailable()

    fun showSelectedSeatIsAlreadyReserved()

    fun showReservationExceededLimit()

    fun drawSeatMap(busLayoutTriple: Triple<Int, Int, List<SeatMapComponent>>)

    /**
     * totalTicketsPrice defaults to 0.0, so a caller that omits it reports a zero total.
     */
    fun updateReservedTickets(reservedTickets: List<Ticket>, totalTicketsPrice: Double = 0.0)

    fun updateSeatInMap(seatNumber: SeatMapNode)

    fun redrawSeat(seatNumber: SeatMapNode)

    fun goToTicketSummary()

    fun goToReturnTrips()

    fun getToSearchResults()

    fun showSeatHoldingLimitMsg()
}
