/*
 * Declares the callbacks a trip search screen receives for a pending order, pending updates and
 * action-level loading dialogs.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.parameters

import com.eldelio.bluebus.bluebus_customer.common.view.ICitiesView
import com.dalderel.bluebuscustomer.data.model.Order

interface ITripSearch : ICitiesView {
    fun showOrderExists(pendingOrder: Order)
    fun showPendingUpdates()
    fun showPendingOrderCanceled()
    fun showActionLoading()
    fun hideActionLoading()
}
