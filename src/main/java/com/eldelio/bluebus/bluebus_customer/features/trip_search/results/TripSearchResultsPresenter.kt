/*
 * Drives the trip search results screen: it shows the search header, loads departure trips, and
 * also return trips when a return date is set, then lets the user filter each tab by seat class.
 * Search parameters, trip lists and seat classes live in ReservationRepo's shared state, so a
 * presenter built with a non-null tripMode can reuse lists cached by an earlier presenter instead
 * of searching again. startLogic must run first, since every other method reads the fields it
 * fills. The cart summary is fetched lazily and creates a cart token on first use.
 * onCompletelyDestroy clears the cache only for the instance that started a fresh search.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results

import android.os.Bundle
import com.apollographql.apollo.api.Error
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.SearchParametersDto
import com.dalderel.bluebuscustomer.data.model.response.SeatClass
import com.dalderel.bluebuscustomer.data.model.response.TripResponse
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.TripMode
import com.dalderel.bluebuscustomer.data.repo.seatclass.SeatClassesRepo
import com.dalderel.bluebuscustomer.data.repo.trip.search.TripSearchRepo
import com.dalderel.bluebuscustomer.data.util.DateUtil
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.Locale

/**
 * A null tripMode means this instance runs a new search. DEPARTURE_MODE or RETURN_MODE reuse the
 * cached results and choose which tab is highlighted.
 */
class TripSearchResultsPresenter(
    view: ITripSearchResults,
    environment: BlueBusPresenterEnvironment,
    private val tripMode: TripMode?,
    private val tripSearchRepo: TripSearchRepo = TripSearchRepo(environment.repoEnvironment),
    private val seatClassesRepo: SeatClassesRepo = SeatClassesRepo(environment.repoEnvironment),
    private val cartRepo: CartRepo = CartRepo(environment.repoEnvironment)
) : BasePresenter<ITripSearchResults>(view, environment)
{
    /**
     * Filled only by getDataFromRepo, after trips are cached or fetched. Reading it before then,
     * for example a seat-class selection before the search returns, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var departureTrips: List<SearchTripsQuery.Trip>
    lateinit var returnTrips: List<SearchTripsQuery.Trip>
    /**
     * The same list object as ReservationRepo.seatClasses. Index 0 is always the 'all classes'
     * entry added by initSeatClasses, and addSeatClasses appends in place, so the repo and this
     * presenter see the same items.
     */
    lateinit var seatClasses: List<SeatClass>

    /**
     * Tab position from the view: 0 is the departure tab, and any other value is treated as the
     * return tab.
     */
    private var selectedFragment: Int = 0

    /**
     * Index into seatClasses for the departure tab; 0 means no filter.
     */
    private var selectedDepartureClassIndex: Int = 0

    /**
     * Index into seatClasses for the return tab; 0 means no filter.
     */
    private var selectedReturnClassIndex: Int = 0

    lateinit var searchParametersDto: SearchParametersDto


    /****************************************************************************************************/
    /*----------------------------------      Lifecycle  -----------------------------------------------*/
    /****************************************************************************************************/

    override fun startLogic(savedInstance: Bundle?)
    {
        // The order matters: searchParametersDto must be set before showTripDetails and before the
        // trip search reads it, and seatClasses must exist before any tab or filter callback uses
        // it.
        super.startLogic(savedInstance)
        // Throws if no search parameters were stored in ReservationRepo before this screen starts.
        searchParametersDto = ReservationRepo.searchParametersDto!!
        showTripDetails()
        initSeatClasses()
        // Without a mode, the search runs over the network; with one, cached trips are reused when
        // present.
        if (tripMode == null)
        {
            loadTripsFromScratch()
        }
        else
        {
            loadTrips()
        }
    }

    /****************************************************************************************************/
    /*----------------------------------      UI Actions      ------------------------------------------*/
    /****************************************************************************************************/

    fun fetchCartSummary()
    {
        // Two-step flow: with no token, one is created and stored, and the method calls itself.
        // The second pass finds a token and takes the else branch, so getCart runs with that
        // token.
        if (ReservationRepo.cartToken==null)
        {
            cartRepo.createCartToken()
                .compose(getSemaphoreIOLoadingTransformers())
                .subscribe(Consumer { createCartResponse ->

                    ReservationRepo.cartToken=createCartResponse.token

                    fetchCartSummary()
                },
                    object :ApolloErrorConsumer(view,loggingService){
                        override fun handleHttpError(errors: List<Error>) {

                        }

                        override fun handleCommonFinalHandling() {

                        }
                    })
                .addTo(destroyCompositeDisposable)
        }
        else
        {
            // The token is non-null here, because this branch is only reached after the null check
            // above.
            cartRepo.getCart(ReservationRepo.cartToken!!)
                .compose(getSemaphoreIoTransformer())
                .subscribe(Consumer { cart -> view.showCartSummary(cart) },
                    ApolloErrorConsumer(view, loggingService))
                .addTo(destroyCompositeDisposable)
        }
    }

    /**===========================
     * @See NoSearchResultsView
     * ===========================
     */
    fun continueAnyWay()
    {
        // Lets the user dismiss the no-results message and see whatever lists were loaded.
        view.showTripsListView()
        view.hideNoSearchResultsView()
    }

    /**
     * Refreshes the class label for the newly shown tab. For example, position 1 with
     * selectedReturnClassIndex 2 shows seatClasses[2].name.
     */
    fun onFragmentChanged(position: Int)
    {
        selectedFragment = position
        if (position == 0)
        {
            view.showSelectedDegreeName(seatClasses[selectedDepartureClassIndex].name)
        }
        else
        {
            view.showSelectedDegreeName(seatClasses[selectedReturnClassIndex].name)
        }
    }

    fun onFilterDegreeClicked()
    {
        if (seatClasses.size > 1) // seat classes were already fetched besides the 'all classes' entry
            view.showSeatClassesBottomSheet(seatClasses)
        else
            seatClassesRepo.getSeatClasses()
                .compose(getSemaphoreIoTransformer())
                .doOnSubscribe { view.showLoadingSeatClasses() }
                .doAfterTerminate { view.hideLoadingSeatClasses() }
                .subscribe(Consumer { seatClasses ->
                    addSeatClasses(seatClasses)
                    // Passes this.seatClasses rather than the fetched list, so the sheet starts
                    // with the 'all classes' entry. The sheet's indices then line up with
                    // onSeatClassSelected. If the fetch returns nothing, size stays 1 and the next
                    // click fetches again.
                    view.showSeatClassesBottomSheet(this.seatClasses)
                }, ApolloErrorConsumer(view, loggingService))
                .addTo(destroyCompositeDisposable)
    }

    /**
     * Stores the choice for the active tab only, so each tab keeps its own filter. Index 0 shows
     * the full list and any other index filters by that class. The label is then refreshed through
     * onFragmentChanged.
     */
    fun onSeatClassSelected(seatClassIndex: Int)
    {
        if (selectedFragment == 0)
        {
            selectedDepartureClassIndex = seatClassIndex
            if (seatClassIndex == 0)
                view.showFilteredTrips(selectedFragment, departureTrips)
            else
                view.showFilteredTrips(selectedFragment, filterTrips(seatClasses[seatClassIndex], departureTrips))
            onFragmentChanged(selectedFragment)
        }
        else
        {
            selectedReturnClassIndex = seatClassIndex
            if (seatClassIndex == 0)
                view.showFilteredTrips(selectedFragment, returnTrips)
            else
                view.showFilteredTrips(selectedFragment, filterTrips(seatClasses[seatClassIndex], returnTrips))
            onFragmentChanged(selectedFragment)
        }
    }

    /****************************************************************************************************/
    /*----------------------------------      Behaviours      ------------------------------------------*/
    /****************************************************************************************************/

    private fun loadTripsFromScratch()
    {
        // Handles a new search. It caches both lists first, then picks the view state from which
        // lists are empty. The first flag passed to showDepartureTrips and showReturnTrips is true
        // only for a side that has trips.
        getTripsObservable()
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe(
                Consumer { (departure, returnTripsResponse) ->
                    setDataAndGetFromRepo(departure.trips, returnTripsResponse.trips)
                    // For a one-way trip the return list is always empty, because
                    // getTripsObservable supplies an empty response, so only departureTrips
                    // decides the state.
                    if (isOneWayTrip())
                    {
                        if (departureTrips.isEmpty())
                        {

                            view.showNoSearchResultsView()
                            view.showNoAnyResultAvailable()
                            view.hideContinueAnyWay()
                        }
                        else
                        {
                            view.showDepartureTrips(
                                true,
                                departure.areSameCityTrips,
                                departure.allFullyBooked,
                                departure.isSuggestion
                            )
                            view.showTripsListView()
                        }
                    }
                    else
                    { // round trip
                        // Round trip with four cases: both empty, only return, only departure, or
                        // both present. The cases with one empty side still show the lists along
                        // with a side-specific no-results message.
                        if (departureTrips.isEmpty() && returnTrips.isEmpty())
                        {
                            view.showNoSearchResultsView()
                            view.showNoAnyResultAvailable()
                            view.hideContinueAnyWay()
                        }
                        else if (departureTrips.isEmpty() && returnTrips.isNotEmpty())
                        {
                            view.showDepartureTrips(
                                false,
                                departure.areSameCityTrips,
                                departure.allFullyBooked,
                                departure.isSuggestion
                            )
                            view.showReturnTrips(
                                true,
                                returnTripsResponse.areSameCityTrips,
                                returnTripsResponse.allFullyBooked,
                                returnTripsResponse.isSuggestion
                            )
                            view.showNoSearchResultsView()
                            view.showNoDepartureResultAvailable()
                        }
                        else if (departureTrips.isNotEmpty() && returnTrips.isEmpty())
                        {
                            view.showDepartureTrips(
                                true,
                                departure.areSameCityTrips,
                                departure.allFullyBooked,
                                departure.isSuggestion
                            )
                            view.showReturnTrips(
                                false,
                                returnTripsResponse.areSameCityTrips,
                                returnTripsResponse.allFullyBooked,
                                returnTripsResponse.isSuggestion
                            )
                            view.showNoSearchResultsView()
                            view.showNoReturnResultsAvailable()
                        }
                        else
                        {
                            view.showDepartureTrips(
                                true,
                                departure.areSameCityTrips,
                                departure.allFullyBooked,
                                departure.isSuggestion
                            )
                            view.showReturnTrips(
                                true,
                                returnTripsResponse.areSameCityTrips,
                                returnTripsResponse.allFullyBooked,
                                returnTripsResponse.isSuggestion
                            )
                            view.showTripsListView()
                        }
                    }
                },
                ApolloErrorConsumer(view, loggingService)
            )
            .addTo(destroyCompositeDisposable)
    }

    private fun loadTrips()
    {
        // Cached lists exist: the screen is rebuilt without a network call.
        // ReservationRepo.tripResponse is passed as both halves of the pair, so both tabs get
        // their flags from that one response.
        if (ReservationRepo.isTripsInitBefore())
        {
            getDataFromRepo()
            loadTripsLogic(ReservationRepo.tripResponse!! to ReservationRepo.tripResponse!!)
        }
        else
        {
            // Nothing cached yet, so the search runs as in loadTripsFromScratch. It is then
            // rendered by mode, without the empty-list checks.
            getTripsObservable()
                .compose(getSemaphoreIOLoadingTransformers())
                .subscribe(
                    Consumer { (departure, returnTripsResponse) ->
                        setDataAndGetFromRepo(departure.trips, returnTripsResponse.trips)
                        loadTripsLogic(departure to returnTripsResponse)
                    },
                    ApolloErrorConsumer(view, loggingService)
                )
                .addTo(destroyCompositeDisposable)
        }
    }

    private fun loadTripsLogic(
        tripsPair: Pair<TripResponse, TripResponse>
    )
    {
        // The assertion holds on the paths shown, because loadTrips is only called from startLogic
        // when tripMode is non-null.
        when (tripMode!!)
        {
            TripMode.DEPARTURE_MODE ->
            {
                view.showDepartureTrips(
                    true,
                    tripsPair.first.areSameCityTrips,
                    tripsPair.first.allFullyBooked,
                    tripsPair.first.isSuggestion
                )
                view.showReturnTrips(
                    false,
                    tripsPair.second.areSameCityTrips,
                    tripsPair.second.allFullyBooked,
                    tripsPair.second.isSuggestion
                )
                view.showTripsListView()
            }
            TripMode.RETURN_MODE    ->
            {
                view.showDepartureTrips(
                    false,
                    tripsPair.first.areSameCityTrips,
                    tripsPair.first.allFullyBooked,
                    tripsPair.first.isSuggestion
                )
                view.showReturnTrips(
                    true,
                    tripsPair.second.areSameCityTrips,
                    tripsPair.second.allFullyBooked,
                    tripsPair.second.isSuggestion
                )
                view.showTripsListView()
                // Return mode also switches the pager to the return tab once both lists are shown.
                view.selectReturnTripsFragment()
            }
        }
    }

    private fun getTripsObservable(): Observable<Pair<TripResponse, TripResponse>>
    {
        // zip waits for both searches and emits a single pair, and an error from either goes to
        // the subscriber's ApolloErrorConsumer. The return search swaps source and destination and
        // uses returnDate. Dates are formatted as yyyy-MM-dd with Locale.ENGLISH.
        return Observable.zip(
            tripSearchRepo.search(
                fromStation = searchParametersDto.sourceCityStation,
                toStation = searchParametersDto.destinationCityStation,
                date = DateUtil.formatDate(searchParametersDto.departureDate, "yyyy-MM-dd", Locale.ENGLISH),
            ),
            if (isOneWayTrip())
                Observable.just(TripResponse(emptyList()))
            else
                tripSearchRepo.search(
                    fromStation = searchParametersDto.destinationCityStation,
                    toStation = searchParametersDto.sourceCityStation,
                    date = DateUtil.formatDate(searchParametersDto.returnDate!!, "yyyy-MM-dd", Locale.ENGLISH)
                )
        ) { t1, t2 -> t1 to t2 }
    }

    /**
     * A trip is kept when any seat type's English name contains the class name as a substring. For
     * example, class "VIP" matches a seat type "VIP Plus". The break stops a trip being added
     * twice when several of its seat types match.
     */
    private fun filterTrips(seatClass: SeatClass, trips: List<SearchTripsQuery.Trip>): List<SearchTripsQuery.Trip>
    {
        val filteredTrips: MutableList<SearchTripsQuery.Trip> = mutableListOf()
        for (trip in trips)
        {
            // Throws if a trip has no busSalon.
            for (seatType in trip.busSalon!!.seat_types)
            {
                if (seatType.name_en.contains(seatClass.name))
                {
                    filteredTrips.add(trip)
                    break
                }
            }
        }
        return filteredTrips
    }

    /****************************************************************************************************/
    /*-------------------------------      Bundle Data       -------------------------------------*/
    /****************************************************************************************************/

    private fun showTripDetails()
    {
        // The header date uses the "E dd/MM/yyyy" pattern and, unlike the search query, passes no
        // Locale.
        searchParametersDto.let {
            view.showTripDetails(
                it.sourceCityStation.cityName,
                it.destinationCityStation.cityName,
                it.sourceCityStation.stationName,
                it.destinationCityStation.stationName,
                DateUtil.formatDate(it.departureDate, "E dd/MM/yyyy"),
            )
        }
    }

    /**
     * The return search and the round-trip branches depend only on whether returnDate is present.
     */
    private fun isOneWayTrip(): Boolean = searchParametersDto.returnDate == null

    /*-------------------------------------------------------------------------------------------*/
    /*-----------------------------    Trips Cached Data    -------------------------------------*/
    /*-------------------------------------------------------------------------------------------*/

    private fun initSeatClasses()
    {
        // On first use the list starts with a single 'all classes' entry. Storing it in
        // ReservationRepo lets later presenters keep classes that were already fetched.
        if (ReservationRepo.seatClasses == null)
        {
            val allSeatClasses = SeatClass("0", view.allClassedName, 0.0)
            ReservationRepo.seatClasses = mutableListOf(allSeatClasses)
        }
        // Shares the repo's list reference, not a copy.
        seatClasses = ReservationRepo.seatClasses!!
    }

    /**
     * The cast succeeds because initSeatClasses created the list with mutableListOf. Appending
     * changes the repo's list too, and the reassignment below stores the same reference.
     */
    private fun addSeatClasses(seatClasses: List<SeatClass>)
    {
        (this.seatClasses as MutableList<SeatClass>).addAll(seatClasses)
        ReservationRepo.seatClasses = this.seatClasses
    }

    /*-------------------------------------------------------------------------------------------*/
    /*---------------------------------    REPO--MANIPULATION    --------------------------------*/
    /*-------------------------------------------------------------------------------------------*/

    private fun setDataAndGetFromRepo(departureTrips: List<SearchTripsQuery.Trip>, returnTrips: List<SearchTripsQuery.Trip>)
    {
        // Caching here lets later presenters created with a tripMode skip the network search.
        ReservationRepo.departureTrips = departureTrips
        ReservationRepo.returnTrips = returnTrips
        getDataFromRepo()
    }

    private fun getDataFromRepo()
    {
        // Both lists must have been stored in ReservationRepo before this is called.
        departureTrips = ReservationRepo.departureTrips!!
        returnTrips = ReservationRepo.returnTrips!!
    }

    /****************************************************************************************************/
    /*--------------------------------      Destroy Handling      --------------------------------------*/
    /****************************************************************************************************/

    fun onCompletelyDestroy()
    {
        // Only the instance that ran the fresh search clears the cache. Instances with a mode
        // leave it in place, so the cached trips stay available to the screens that reuse them.
        // The search parameters are kept.
        if (tripMode == null)
        {
            // Clear [saved data] except [Search Filters]
            ReservationRepo.clearExceptSearchParameters()
            // Clear [Old Trip]
            ReservationRepo.clearOldTrip()
        }
    }

}
