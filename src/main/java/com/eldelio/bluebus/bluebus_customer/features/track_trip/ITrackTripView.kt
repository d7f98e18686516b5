/*
 * View contract through which the trip presenter reports a bus position, or reports that none was
 * found.
 */
package com.eldelio.bluebus.bluebus_customer.features.track_trip

import com.eldelio.bootstrap.mvp.view.base.IView

interface ITrackTripView: IView {

    fun updateBusLocation(latitude: Double, longitude: Double)

    fun showNoBusLocationFound()

}
