/*
 * Contract for the stations map view: draw one city's stations with its name, or show the city
 * list.
 */
package com.eldelio.bluebus.bluebus_customer.features.allStationsMap

import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.MapStation

interface IStationsMap : IView {
    fun showSelectedCityStations(stationsList: List<MapStation>, selectedCityName: String)
    fun showCities()
}
