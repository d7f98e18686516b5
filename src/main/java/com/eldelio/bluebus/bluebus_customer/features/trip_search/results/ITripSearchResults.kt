/*
 * Declares what a trip search results screen must handle: loading and picking seat classes,
 * filtered trip lists, the route summary, and separate empty-result states for departure, return
 * or all trips. Because it extends IView and ReservationFlowInterface, implementers must also
 * fulfil those contracts.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results

import com.eldelio.bluebus.bluebus_customer.common.interfaces.ReservationFlowInterface
import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.response.SeatClass
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery

interface ITripSearchResults : IView, ReservationFlowInterface {
    val allClassedName: String

    fun showLoadingSeatClasses()

    fun hideLoadingSeatClasses()

    fun showSeatClassesBottomSheet(seatClasses: List<SeatClass>)

    fun showSelectedDegreeName(seatClassName: String)

    fun showFilteredTrips(fragmentIndex: Int, trips: List<SearchTripsQuery.Trip>)

    fun showTripDetails(sourceCity: String, destinationCity: String, sourceStation: String, destinationStation: String, date: String)

    fun showNoSearchResultsView()

    fun hideNoSearchResultsView()

    fun showNoReturnResultsAvailable()

    fun selectReturnTripsFragment()

    fun showNoDepartureResultAvailable()

    fun showTripsListView()

    fun showNoAnyResultAvailable()

    /**
     * The departure and return variants take the same four flags in the same order, so a change to
     * one signature needs the same change to showReturnTrips and to every implementer.
     */
    fun showDepartureTrips(showBookASeatAction: Boolean, areSameCityTrips: Boolean, allFullyBooked: Boolean,isSuggestion: Boolean)

    fun showReturnTrips(showBookASeatAction: Boolean, areSameCityTrips: Boolean, allFullyBooked: Boolean,isSuggestion: Boolean)

    fun hideContinueAnyWay()


}
