/*
 * Searches for trips between the two stations' ids on the given date. The result is wrapped in a
 * TripResponse that also carries the same-city, fully-booked and suggestion flags. Each emitted
 * response is also stored in ReservationRepo.tripResponse as a side effect, so that shared state
 * holds the latest successful search.
 */
package com.dalderel.bluebuscustomer.data.repo.trip.search

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse
import com.dalderel.bluebuscustomer.data.model.response.TripResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery

import io.reactivex.Observable

class TripSearchRepo(repoEnvironment: RepoEnvironment) :
    BaseRepo(repoEnvironment) {


    fun search(
        fromStation: CityStationResponse,
        toStation: CityStationResponse,
        date: String
    ): Observable<TripResponse> {

        // get_suggestions = true lets the response carry suggested trips, which isSuggestion
        // flags.
        return apolloClient
            .query(
                SearchTripsQuery(
                    from = fromStation.stationId,
                    to = toStation.stationId,
                    trip_date = date,
                    get_suggestions = true
                )
            )
            .toObservable()
            .map {
                // All four fields are force-unwrapped, so a null in any one makes the map throw
                // and the Observable signal an error; in that case doOnNext never runs and
                // ReservationRepo keeps its previous tripResponse.
                val trips = it.searchTrips.trips!!
                val isSameCityTrips = it.searchTrips.areSameCityTrips!!
                val allFullyBooked = it.searchTrips.allFullyBooked!!
                val isSuggestion = it.searchTrips.isSuggestion!!
                TripResponse(
                    trips,
                    isSameCityTrips,
                    allFullyBooked,
                    isSuggestion
                )

            }.doOnNext {
                ReservationRepo.tripResponse = it

            }
    }

}
