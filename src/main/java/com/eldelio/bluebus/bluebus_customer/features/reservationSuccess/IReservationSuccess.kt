/*
 * Declares the view contract for the reservation success screen. Its methods render an order, its
 * customer, and the departure and arrival trip tickets, reveal the loaded content, and show
 * instructions specific to each payment method, each of which takes the whole order.
 */
package com.eldelio.bluebus.bluebus_customer.features.reservationSuccess

import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.Customer
import com.dalderel.bluebuscustomer.data.model.Order
import com.dalderel.bluebuscustomer.data.model.TripTicket

interface IReservationSuccess : IView {
    fun showOrderDetails(order: Order)
    fun showDepartureTrip(departureTrip: TripTicket)
    fun showArrivalTrip(arrivalTrip: TripTicket)
    fun showCustomer(customer: Customer)
    fun hideArrivalTripViews()
    fun showDataView()
    fun showAmanMasaryPaymentRequirements(order: Order)
    fun showCreditCardRequirements(order: Order)
    fun showFawryPaymentRequirements(order: Order)
    fun showPayAtStoreRequirements(order: Order)
    fun showSaddadRequirements(order: Order)
}
