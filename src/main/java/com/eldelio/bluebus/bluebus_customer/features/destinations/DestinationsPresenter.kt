/*
 * Fetches the seasonal and the full city lists from AllCitiesStationsRepo and combines them with
 * zip. It drops cities with no usable station, then pushes both lists to the view together.
 * Because zip waits for an emission from each source, nothing is shown until both calls have
 * emitted, and an error from either goes to ApolloErrorConsumer. The subscription is added to
 * destroyCompositeDisposable, so it ends when that container is disposed.
 */
package com.eldelio.bluebus.bluebus_customer.features.destinations

import android.os.Bundle
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.City
import com.dalderel.bluebuscustomer.data.repo.CitiesStations.AllCitiesStationsRepo
import com.dalderel.bluebuscustomer.type.ActiveStatus
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class DestinationsPresenter(
    view: IDestinations,
    environment: BlueBusPresenterEnvironment,
    val allCitiesStationsRepo: AllCitiesStationsRepo = AllCitiesStationsRepo(environment.repoEnvironment)
) : BasePresenter<IDestinations>(view, environment) {

    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)
        // zip pairs emissions by index. If the seasonal source emits twice and the full list once,
        // only one pair is made; a second pair waits for another full-list emission.
        Observable.zip(
            getSeasonalDestinations(),
            getDestinations(),
            BiFunction<List<City>, List<City>, Pair<List<City>, List<City>>> { seasonalDestinations, destinations ->
                Pair(seasonalDestinations, destinations)
            })
            // Drop cities without stations or whose only station is inactive
            .map { pair ->
                Pair(
                    pair.first.filter {
                        // && binds tighter than ||, so a city is dropped only if it has no
                        // stations or exactly one INACTIVE station. For example, a city with two
                        // stations that are both INACTIVE is still kept.
                        !(it.stationsList.isEmpty() || it.stationsList.size == 1
                                && it.stationsList.first().status == ActiveStatus.INACTIVE)
                    },
                    pair.second.filter {
                        !(it.stationsList.isEmpty() || it.stationsList.size == 1
                                && it.stationsList.first().status == ActiveStatus.INACTIVE)
                    })
            }
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe({ (seasonalDestinations, destinations) ->
                view.showSeasonalDestinations(seasonalDestinations)
                // Both lists reach the view in the same onNext, with the seasonal one set first.
                view.showDestinations(destinations)
            }, ApolloErrorConsumer(view, loggingService))
            .addTo(destroyCompositeDisposable)
    }

    private fun getSeasonalDestinations(): Observable<List<City>> {
        // Passing true is the only difference from getDestinations, which relies on the
        // parameter's default.
        return allCitiesStationsRepo.getCitiesAndStations(true)
    }

    private fun getDestinations(): Observable<List<City>> {
        return allCitiesStationsRepo.getCitiesAndStations()
    }
}
