/*
 * Single callback that receives a Cart to show as a summary.
 */
package com.eldelio.bluebus.bluebus_customer.common.interfaces

import com.dalderel.bluebuscustomer.data.model.Cart

interface ReservationFlowInterface {
    fun showCartSummary(cart: Cart)
}
