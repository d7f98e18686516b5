/*
 * Callbacks the trip list presenter sends to the screen besides the list itself: the cart ticket
 * count and the result of a deducted amount request.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips

import com.eldelio.bootstrap.mvp.view.base.IBaseSingleListView
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.data.model.TripTicket

interface ICustomerTripsView : IBaseSingleListView<TripTicket>{

    fun onDeductedAmountFetchedSuccessfully(deductedAmount: Double?, seatTicket: SeatTicket)
    fun onFetchingDeductedAmountFailed(error: String)
    fun showCartTicketsCount(cart: Cart)
}
