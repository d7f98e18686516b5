/*
 * View contract for the station cities sheet; it adds no methods.
 */
package com.eldelio.bluebus.bluebus_customer.features.stationsCities

import com.eldelio.bootstrap.mvp.view.base.IView

interface IStationCities : IView
