/*
 * Marker view contract for the trips tab screen, adding nothing to IView.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips.trips_tab

import com.eldelio.bootstrap.mvp.view.base.IView

interface ITripsTabView : IView {
}
