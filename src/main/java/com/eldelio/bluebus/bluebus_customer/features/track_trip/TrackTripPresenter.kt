/*
 * Fetches the current bus position for one trip and hands it to the track-trip view. Each
 * updateBusLocation call subscribes anew to the repository request, composed with the base
 * presenter's loading transformer. The subscription is added to the composite from
 * getDestroyCompositeDisposable. A reply with both coordinates moves the bus marker, a reply
 * missing either one shows the no-location message, and errors go to ApolloErrorConsumer.
 */
package com.eldelio.bluebus.bluebus_customer.features.track_trip

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.repo.trip.track.TripTrackRepo
import io.reactivex.functions.Consumer

/**
 * The repository defaults to one built from the environment, and a different one can be passed in
 * instead.
 */
class TrackTripPresenter(
    view: ITrackTripView,
    environment: BlueBusPresenterEnvironment,
    private val tripId: String,
    private val tripTrackRepo: TripTrackRepo = TripTrackRepo(environment.getRepoEnvironment())
): BasePresenter<ITrackTripView>(view, environment) {

    /**
     * Called from onMapReady and from the update button; calls are not merged, so each one issues
     * its own request.
     */
    fun updateBusLocation() {
        tripTrackRepo.getBusCurrentLocation(tripId)
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe(Consumer { busLocationResponse ->
            if(busLocationResponse.latitude!=null && busLocationResponse.longitude!=null)
                // Both values were checked for null just above, so these !! operators pass.
                view.updateBusLocation(busLocationResponse.latitude!!, busLocationResponse.longitude!!)
            else
                view.showNoBusLocationFound()
        },ApolloErrorConsumer(view, getLoggingService())).addTo(getDestroyCompositeDisposable())
    }

}
