/*
 * View contract for the trip results list: a caller hands it the search results to show and asks
 * it to open the seat map for a given trip mode.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results.trips_is_present.trips

import com.eldelio.bluebus.bluebus_customer.common.interfaces.ReservationFlowInterface
import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.repo.reservation.TripMode
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery

interface ITrips: IView, ReservationFlowInterface {
    fun showTrips(trips: List<SearchTripsQuery.Trip>)
    fun openSeatMapFragment(tripMode: TripMode)
}
