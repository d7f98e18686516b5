/*
 * Declares the callbacks a city-and-date search screen's view must implement: errors for a missing
 * city or departure date and for a departure after the return date, showing the chosen dates and
 * cities, filling source and destination lists, clearing the destination, and moving on.
 */
package com.eldelio.bluebus.bluebus_customer.common.view

import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse
import java.util.Date

interface ICitiesView : IView {
    fun showEmptySourceCity()
    fun showEmptyDestinationCity()
    fun showErrorDepartureAfterReturnDate()
    fun showEmptyDepartureDate()
    fun openNextScreen()
    fun showDepartureDate(date: Date)
    fun showReturnDate(date: Date)
    fun setSourceCity(cityStation: CityStationResponse)
    fun setDestinationCity(cityStation: CityStationResponse)
    fun showSourceCities(cityStations: List<CityStationResponse>)
    fun showDestinationCities(cityStations: List<CityStationResponse>)
    fun clearSelectedDestination()
}
