/*
 * Contract for the tickets summary screen. Callers push trip and seat ticket lists into it, switch
 * the summary and promo code loading states, and report whether a promo code applied. Some
 * callbacks react to cart changes, edits or removals.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary

import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.data.model.TripTicket

interface ITicketsSummary : IView {
    fun onClearCartInChangeSeatNumberMode()
    fun showTrips(tripTickets: List<TripTicket>)
    fun editTicket(tripId: String, routeLineId: String, busSalonId: String, fromLocationId: String, toLocationId: String)
    /**
     * adapterPosition is a row index in the shown trip list, not a ticket id.
     */
    fun removeTicket(adapterPosition: Int)
    fun showPromoCodeLoading()
    fun hidePromoCodeLoading()
    fun onPromoCodeAppliedSuccessfully(msg: String, promoCode: String)
    fun displayAppliedPromoCode(promoCode: String)
    fun showConfirmationButton()
    fun hideSummaryLoading()
    fun showPromoCodeDoesntApplyToSelectedSeats()
    fun hidePromoCodeDoesntApplyToSelectedSeats()
    fun showSummaryLoading()
    fun showTicket(seatTickets: List<SeatTicket>)
    fun onPromoCodeFailed(msg: String)
    fun showTripTicketsNoLongerAvailable()
}
