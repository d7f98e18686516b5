/*
 * Backs a trip list screen for either the departure or the return leg, chosen by tripMode. On
 * start it shows the trips already cached in ReservationRepo for that leg and loads the cart
 * summary by the stored cart token. When a trip is picked, it writes the trip, bus salon, route
 * line and station ids into ReservationRepo's shared state and then opens the seat map.
 * ReservationRepo must already hold cartToken, tripResponse and searchParametersDto, because the
 * `!!` reads throw on null.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results.trips_is_present.trips

import android.os.Bundle
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.TripMode
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery
import io.reactivex.functions.Consumer

/**
 * cartRepo defaults to one built from environment.repoEnvironment.
 */
class TripsPresenter constructor(
    view: ITrips, environment: BlueBusPresenterEnvironment,
    private val tripMode: TripMode,
    private val cartRepo: CartRepo = CartRepo(environment.repoEnvironment)
) : BasePresenter<ITrips>(view, environment) {

    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)
        // The cached list is shown only when isTripsInitBefore() is true, and the list for the
        // current mode must then be non-null.
        if (ReservationRepo.isTripsInitBefore()) {
            view.showTrips(if (tripMode == TripMode.DEPARTURE_MODE) ReservationRepo.departureTrips!! else ReservationRepo.returnTrips!!)
        }

        // The cart is requested on every startLogic call. The subscription joins
        // destroyCompositeDisposable so it ends with the presenter, and failures go to
        // ApolloErrorConsumer.
        cartRepo.getCart(ReservationRepo.cartToken!!)
            .compose(getSemaphoreIoTransformer())
            .subscribe(Consumer {
                view.showCartSummary(cart = it)
            }, ApolloErrorConsumer(view, loggingService))
            .addTo(destroyCompositeDisposable)
    }

    fun onTripSelected(tripResponse: SearchTripsQuery.Trip) {

        when (tripMode) {
            TripMode.DEPARTURE_MODE -> {
                ReservationRepo.selectedDepartureTripId = tripResponse.id
                ReservationRepo.selectedBusSalonDepartureId =
                    tripResponse.busSalon!!.id
                ReservationRepo.departureRouteLineId = tripResponse.routeLine.id
                ReservationRepo.selectedDepartureTripId
                // Suggested trips take their stations from the trip's own stops
                if (ReservationRepo.tripResponse!!.isSuggestion) {
                    // If the searched source city is where the route line starts, fromStationId
                    // becomes the first stop in that city. For example, with source city 5 and
                    // stops in cities [3, 5], it takes the second stop's id. Otherwise it takes
                    // the trip's first stop. If no stop matches, fromStationId keeps its previous
                    // value.
                    if (ReservationRepo.searchParametersDto!!.sourceCityStation.cityId == tripResponse.routeLine.from_city.id) {
                        for (location in tripResponse.locations) {
                            if (location.city!!.id == ReservationRepo.searchParametersDto!!.sourceCityStation.cityId) {
                                ReservationRepo.fromStationId = location.id
                                break
                            }
                        }
                    } else
                        ReservationRepo.fromStationId = tripResponse.locations[0].id

                    // When the searched destination city is not where the route line ends, the
                    // trip's last stop is used. Otherwise the first stop located in the
                    // destination city is used. An empty locations list would throw on the index.
                    if (ReservationRepo.searchParametersDto!!.destinationCityStation.cityId != tripResponse.routeLine.to_city.id) {
                        ReservationRepo.toStationId =
                            tripResponse.locations[tripResponse.locations.size - 1].id
                    } else {
                        for (location in tripResponse.locations) {
                            if (location.city!!.id == ReservationRepo.searchParametersDto!!.destinationCityStation.cityId) {
                                ReservationRepo.toStationId = location.id; break
                            }
                        }
                    }


                } else {
                    // For a trip that is not a suggestion, both station ids come straight from the
                    // search parameters.
                    ReservationRepo.toStationId =
                        ReservationRepo.searchParametersDto!!.destinationCityStation.stationId
                    ReservationRepo.fromStationId =
                        ReservationRepo.searchParametersDto!!.sourceCityStation.stationId
                }
            }
            TripMode.RETURN_MODE -> {
                // The return leg sets its own trip, salon and route ids but writes the same shared
                // fromStationId and toStationId fields, replacing what the departure selection
                // stored there.
                this.run {
                    ReservationRepo.selectedReturnTripId = tripResponse.id
                    ReservationRepo.selectedBusSalonReturnId =
                        tripResponse.busSalon!!.id
                    ReservationRepo.returnRouteLineId = tripResponse.routeLine.id

                    // The same station rules as for departure apply here, with the source-city
                    // test written in negated form.
                    if (ReservationRepo.tripResponse!!.isSuggestion) {
                        if (ReservationRepo.searchParametersDto!!.sourceCityStation.cityId != tripResponse.routeLine.from_city.id) {
                            ReservationRepo.fromStationId = tripResponse.locations[0].id
                        } else {
                            for (location in tripResponse.locations) {
                                if (location.city!!.id == ReservationRepo.searchParametersDto!!.sourceCityStation.cityId) {
                                    ReservationRepo.fromStationId = location.id; break
                                }
                            }
                        }

                        if (ReservationRepo.searchParametersDto!!.destinationCityStation.cityId != tripResponse.routeLine.to_city.id) {
                            ReservationRepo.toStationId =
                                tripResponse.locations[tripResponse.locations.size - 1].id
                        } else {
                            for (location in tripResponse.locations) {
                                if (location.city!!.id == ReservationRepo.searchParametersDto!!.destinationCityStation.cityId) {
                                    ReservationRepo.toStationId = location.id; break
                                }
                            }
                        }

                    } else {
                        ReservationRepo.toStationId =
                            ReservationRepo.searchParametersDto!!.destinationCityStation.stationId
                        ReservationRepo.fromStationId =
                            ReservationRepo.searchParametersDto!!.sourceCityStation.stationId
                    }

                }
            }

        }

        // The seat map opens in both modes, and only after ReservationRepo has been updated, so it
        // can read the new selection.
        view.openSeatMapFragment(tripMode = tripMode)
    }
}
