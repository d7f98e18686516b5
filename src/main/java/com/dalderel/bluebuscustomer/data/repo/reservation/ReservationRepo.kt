/*
 * Holds the in-progress reservation as process-wide mutable state in a singleton object: trip
 * search results, chosen trips, bus salons, route lines, cart and the data of a ticket being
 * exchanged. Other code, such as TripSearchRepo, writes into it directly. getReservationData and
 * setReservationData move a fixed subset of fields out of and into a ReservationData value, and
 * the three clear methods each reset a different group of fields.
 */
package com.dalderel.bluebuscustomer.data.repo.reservation

import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.model.SearchParametersDto
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.data.model.response.SeatClass
import com.dalderel.bluebuscustomer.data.model.response.TripResponse
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery

object ReservationRepo {
    var selectedDepartureTripId: String? = null
    var selectedReturnTripId: String? = null
    /**
     * Assigning a list also stores its size in departureTripsLength, so the two stay in step;
     * assigning null also makes the length null.
     */
    var departureTrips: List<SearchTripsQuery.Trip>? = null
        set(value) {
            field = value
            departureTripsLength = value?.size
        }
    var returnTrips: List<SearchTripsQuery.Trip>? = null
        set(value) {
            field = value
            returnTripsLength = value?.size
        }
    /**
     * Kept apart from the lists so it can be saved and restored through ReservationData while the
     * lists are not, so after setReservationData a length can be non-null while its list is still
     * null.
     */
    var departureTripsLength: Int? = null
    var returnTripsLength: Int? = null
    var seatClasses: List<SeatClass>? = null
    var cart: Cart? = null
    var selectedBusSalonDepartureId: String? = null
    var selectedBusSalonReturnId: String? = null
    var departureRouteLineId: String? = null
    var returnRouteLineId: String? = null
    var oldTicket: SeatTicket? = null
    var amountDeducted: String? = null
    var cartToken: String? = null
    var currentVersionCode: Int? = null
    var fromStationId: String? = ""
    var toStationId: String? = ""
    var searchParametersDto: SearchParametersDto? = null
    var tripResponse: TripResponse? = null

    /**
     * Becomes true once either trip list has been assigned; restoring ReservationData alone never
     * makes it true, because that does not set the lists.
     */
    fun isTripsInitBefore() = departureTrips != null || returnTrips != null

    fun clear() {
        searchParametersDto = null
        clearExceptSearchParameters()
    }

    /**
     * Leaves cartToken, tripResponse, oldTicket, amountDeducted and currentVersionCode as they
     * are; the station ids end up null rather than back at their initial empty strings.
     */
    fun clearExceptSearchParameters() {
        departureTrips = null
        returnTrips = null
        seatClasses = null
        selectedDepartureTripId = null
        selectedReturnTripId = null
        selectedBusSalonDepartureId = null
        selectedBusSalonReturnId = null
        departureRouteLineId = null
        returnRouteLineId = null
        cart = null
        departureTripsLength = null
        returnTripsLength = null
        fromStationId = null
        toStationId = null
    }

    fun clearOldTrip() {
        amountDeducted=null
        oldTicket=null
    }

    /**
     * Copies only the ten fields ReservationData carries; trip lists, seat classes, cart, station
     * ids and exchange data keep their current values.
     */
    fun setReservationData(reservationData: ReservationData) {
        this.searchParametersDto = reservationData.searchParametersDto
        this.selectedDepartureTripId = reservationData.selectedDepartureTripId
        this.selectedReturnTripId = reservationData.selectedReturnTripId
        this.cartToken = reservationData.cartToken
        this.selectedBusSalonDepartureId = reservationData.selectedBusSalonDepartureId
        this.selectedBusSalonReturnId = reservationData.selectedBusSalonReturnId
        this.departureRouteLineId = reservationData.departureRouteLineId
        this.returnRouteLineId = reservationData.returnRouteLineId
        this.departureTripsLength = reservationData.departureTripsLength
        this.returnTripsLength = reservationData.returnTripsLength
    }

    fun getReservationData() = ReservationData(
        searchParametersDto = this.searchParametersDto,
        selectedDepartureTripId = this.selectedDepartureTripId,
        selectedReturnTripId = this.selectedReturnTripId,
        cartToken = this.cartToken,
        selectedBusSalonDepartureId = this.selectedBusSalonDepartureId,
        selectedBusSalonReturnId = this.selectedBusSalonReturnId,
        departureRouteLineId = this.departureRouteLineId,
        returnRouteLineId = this.returnRouteLineId,
        departureTripsLength = this.departureTripsLength,
        returnTripsLength = this.returnTripsLength
    )
}
