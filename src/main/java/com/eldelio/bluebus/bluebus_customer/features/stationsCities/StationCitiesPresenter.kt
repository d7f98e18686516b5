/*
 * Presenter for the station cities sheet, built with its view and environment and holding an empty
 * city list.
 */
package com.eldelio.bluebus.bluebus_customer.features.stationsCities

import com.eldelio.bluebus.bluebus_customer.common.model.City
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.environment.PresenterEnvironment

class StationCitiesPresenter(view: IStationCities, environment: PresenterEnvironment)
    : BasePresenter<IStationCities>(view, environment) {

    private val citiesList: List<City?> = ArrayList()
}
