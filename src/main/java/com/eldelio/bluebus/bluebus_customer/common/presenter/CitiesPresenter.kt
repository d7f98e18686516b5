/*
 * Drives a trip search form: it loads the city list, offers source and destination pickers, tracks
 * the chosen cities and dates, and validates them before storing the search in ReservationRepo.
 * The city list is fetched in startLogic, and fetched again on a picker click if it hasn't arrived
 * yet. selectingSource records which picker is open, so both a late response and onCitySelected
 * know whether source or destination is meant. fillData reverses search by copying the stored
 * parameters back into the fields and the view.
 */
package com.eldelio.bluebus.bluebus_customer.common.presenter

import android.os.Bundle

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bluebus.bluebus_customer.common.view.ICitiesView
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.SearchParametersDto
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.data.repo.trip.search.TripSearchCitiesRepo

import java.util.Date

open class CitiesPresenter<T: ICitiesView> (
        view: T, presenterEnvironment: BlueBusPresenterEnvironment,
        val tripSearchCitiesRepo: TripSearchCitiesRepo = TripSearchCitiesRepo(presenterEnvironment.repoEnvironment) ):
        BasePresenter<T>(view, presenterEnvironment) {

    /**
     * Stays uninitialized until the first successful fetch, which is why the click handlers check
     * isInitialized before reading it.
     */
    protected lateinit var cityStations: List<CityStationResponse>
    protected var sourceCityStation: CityStationResponse? = null
    protected var destinationCityStation: CityStationResponse? = null
    protected var departureDate: Date? = null
    protected var returnDate: Date? = null

    /**
     * Null until a picker is first opened; true for the source picker and false for the
     * destination picker.
     */
    protected var selectingSource: Boolean? = null

    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)

        getCities()
    }

    private fun getCities() {

        tripSearchCitiesRepo.getTripSearchCities()
                .compose(getSemaphoreIOLoadingTransformers())
                .subscribe ({
                    cityStations = it
                    // If a picker was clicked before the cities arrived, that pending list is
                    // shown now. With no click yet, the list is only stored.
                    selectingSource?.let {
                        if(it) showSourceCities()
                        else showDestinationsCities()
                    }
                }, ApolloErrorConsumer(view, loggingService))
                .addTo(destroyCompositeDisposable)
    }

    fun onSourceCityClicked() {
        this.selectingSource = true
        // Without loaded cities the list is requested again, and the success handler then shows
        // the source list because selectingSource is now true.
        if (this::cityStations.isInitialized) {
            showSourceCities()
        }else{
            getCities()
        }
    }

    private fun showSourceCities() {
        (view as ICitiesView).showSourceCities(sourceCityStations)
    }

    fun onDestinationCityClicked() {
        this.selectingSource = false
        if (this::cityStations.isInitialized) {
            showDestinationsCities()
        }else{
            getCities()
        }
    }

    private fun showDestinationsCities() {
        (view as ICitiesView).showDestinationCities(destinationCityStations)
    }

    fun onCitySelected(city: CityStationResponse) {
        selectingSource?.let {
            if (it) { // selecting source city
                sourceCityStation = city
                (view as ICitiesView).setSourceCity(city)
                // Picking as source the city already chosen as destination drops the destination,
                // so the two can't end up as the same city.
                if (sourceCityStation?.cityId == destinationCityStation?.cityId) {
                    destinationCityStation = null
                    (view as ICitiesView).clearSelectedDestination()
                }

            } else { // selecting destination city
                destinationCityStation = city
                (view as ICitiesView).setDestinationCity(city)
            }
        }
    }

    /**
     * Sets the destination without changing selectingSource or the source, for a city supplied
     * before any picker is used.
     */
    fun onDestinationCityPreFilled(city: CityStationResponse) {

        destinationCityStation = city
        (view as ICitiesView).setDestinationCity(city)

    }

    private val sourceCityStations: List<CityStationResponse>
        get() = getOtherCities(destinationCityStation)

    private val destinationCityStations: List<CityStationResponse>
        get() = getOtherCities(sourceCityStation)

    /**
     * Only the destination list is filtered: with no city given, or while the source picker is
     * open, the full list is returned. Example: with cities A, B and C and source B, the
     * destination picker offers A and C.
     */
    private fun getOtherCities(cityStation: CityStationResponse?): List<CityStationResponse> {
        val otherCities: List<CityStationResponse>
        if (cityStation == null) {
            otherCities = cityStations
        } else {
            if (selectingSource!!) {
                otherCities = cityStations
            } else {
                otherCities = cityStations.filter { it.cityId != cityStation.cityId }
            }
        }
        return otherCities
    }

    fun onSelectDepartureDate(date: Date) {
        this.departureDate = date
    }

    fun onSelectReturnDate(date: Date?) {
        returnDate = date
    }

    fun search() {
        // Every check runs even after one fails, so all problems are flagged at once.
        var valid = true

        if (sourceCityStation == null){
            (view as ICitiesView).showEmptySourceCity()
            valid = false
        }

        if (destinationCityStation == null){
            (view as ICitiesView).showEmptyDestinationCity()
            valid = false
        }
        if (departureDate == null){
            (view as ICitiesView).showEmptyDepartureDate()
            valid = false
        }

        departureDate?.let {
            returnDate?.let {
                // Only a return strictly earlier than departure is rejected; equal timestamps
                // pass.
                if (returnDate!!.time < departureDate!!.time){
                    (view as ICitiesView).showErrorDepartureAfterReturnDate()
                    valid = false
                }
            }
        }
        if (valid){

            // The repo is cleared before the new parameters are stored. The !! below hold because
            // valid implies all three required fields are set.
            ReservationRepo.clear()

            ReservationRepo.searchParametersDto = (SearchParametersDto(
                    sourceCityStation!!, destinationCityStation!!, departureDate!!, returnDate))
            if (ReservationRepo.searchParametersDto != null ){
                BBEventsLogger.logEventWithParameters("search_button")
                if (ReservationRepo.searchParametersDto?.returnDate != null) {
                    BBEventsLogger.logEventWithParameters("choose_return_date")
                }
            }
            (view as ICitiesView).openNextScreen()
        }
    }

    /**
     * Restores form state saved by search. The !! rely on stored parameters carrying source,
     * destination and departure date, which search only stores when all three are set.
     */
    fun fillData() {
        var parametersDto: SearchParametersDto? = ReservationRepo.searchParametersDto
        parametersDto?.let {
            departureDate = it.departureDate
            returnDate = it.returnDate
            destinationCityStation = it.destinationCityStation
            sourceCityStation = it.sourceCityStation
            (view as ICitiesView).setSourceCity (sourceCityStation!!)
            (view as ICitiesView).setDestinationCity (destinationCityStation!!)
            (view as ICitiesView).showDepartureDate(departureDate!!)
            // The return date is optional, so the view shows it only when one was stored.
            if(returnDate != null){
                (view as ICitiesView).showReturnDate(returnDate!!)
            }
        }
    }
}
