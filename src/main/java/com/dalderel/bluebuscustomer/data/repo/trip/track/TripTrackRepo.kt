/*
 * Queries the GraphQL client for one trip's bus position and emits it as latitude and longitude
 * through an RxJava Observable, mapping each response it receives.
 */
package com.dalderel.bluebuscustomer.data.repo.trip.track

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.response.BusLocationResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.trips.track.GetBusCurrentLocationQuery

import io.reactivex.Observable

class TripTrackRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {

    fun getBusCurrentLocation(tripId: String): Observable<BusLocationResponse> =
        apolloClient.query(GetBusCurrentLocationQuery(tripId))
            .toObservable()
            .map(::toBusLocation)

    /**
     * Both coordinates become null when the trip has no tracking location, so subscribers must
     * accept a position without values.
     */
    private fun toBusLocation(it: GetBusCurrentLocationQuery.Data) =
        BusLocationResponse(
            latitude = it.getTrip.tracking_location?.latitude?.toDouble(),
            longitude = it.getTrip.tracking_location?.longitude?.toDouble()
        )
}
