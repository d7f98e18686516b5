/*
 * Screen callbacks for ordering a special bus: listing bus types, flagging each empty or invalid
 * form field, toggling request progress and reporting the order result or error.
 */
package com.eldelio.bluebus.bluebus_customer.features.order_special_bus

import com.eldelio.bluebus.bluebus_customer.common.view.ICitiesView
import com.dalderel.bluebuscustomer.data.model.BusType

interface IOrderSpecialBus : ICitiesView {
    fun showBusTypes(busTypesList: List<BusType>)

    fun showEmptyName()
    fun showEmptyPhoneNumber()
    fun showInvalidPhoneFormat()
    fun showInvalidPhoneNumber()
    fun showEmptyBusType()
    fun showEmptyPassengersNumber()

    fun showBusRequestProgress()
    fun hideBusRequestProgress()
    fun showBusRequestResponse(msg:String)

    fun onOrderSuccess()
    fun onOrderFailed(error:String)
}
