/*
 * Loads the cities with their stations from the repository when the presenter starts, and shows
 * the first city's stations on the view. The loaded list is kept in a field that later requests
 * for the city list reuse. A second fetch runs only if that field is still unset. Every
 * subscription is added to the presenter's destroy disposable.
 */
package com.eldelio.bluebus.bluebus_customer.features.allStationsMap

import android.os.Bundle
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.City
import com.dalderel.bluebuscustomer.data.repo.CitiesStations.AllCitiesStationsRepo
import io.reactivex.functions.Consumer

class StationsMapPresenter(view: IStationsMap, environment: BlueBusPresenterEnvironment,
                         private val mapStationsRepo: AllCitiesStationsRepo = AllCitiesStationsRepo(environment.repoEnvironment)) : BasePresenter<IStationsMap>(view, environment) {

    /**
     * Stays uninitialized until a fetch succeeds, so reading it earlier through getCityStations
     * throws.
     */
    private lateinit var cityStationList: List<City>

    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)
        mapStationsRepo.getCitiesAndStations()
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe(Consumer {
                cityStationList = it
                // An empty result is still stored, but the view is left untouched because there is
                // no first city to show.
                if(it.isNotEmpty()) {
                    view.showSelectedCityStations(cityStationList[0].stationsList,cityStationList[0].cityName)
                   
                }
            }, ApolloErrorConsumer(view, loggingService))
            .addTo(destroyCompositeDisposable)
    }

    fun checkIfCitiesAvailableThenOpen() {
        // If the startup fetch has not finished or has failed, fetch again and open the city list
        // when the data arrives.
        if (::cityStationList.isInitialized) view.showCities()
        else mapStationsRepo.getCitiesAndStations()
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe(Consumer {
                cityStationList = it
                view.showCities()
            }, ApolloErrorConsumer(view, loggingService))
            .addTo(destroyCompositeDisposable)
    }



     fun getCityStations() = cityStationList

}
