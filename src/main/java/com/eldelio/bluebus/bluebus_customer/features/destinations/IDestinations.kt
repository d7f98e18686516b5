/*
 * View contract for a destinations screen, receiving regular and seasonal city lists that may be
 * null.
 */
package com.eldelio.bluebus.bluebus_customer.features.destinations

import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.City

interface IDestinations : IView{
    fun showDestinations(destinations: List<City>?)
    fun showSeasonalDestinations(destinations: List<City>?)
}
