/*
 * Checks that TripSearchResultsPresenter shows its no-results view for a day with no trips. Before
 * the presenter exists, storeSearch writes into the ReservationRepo singleton what a valid trip
 * search would store. That is two stations looked up by name from TripSearchCitiesRepo's list, and
 * dates counted in whole days from now. The presenter is built over the app's presenter
 * environment with real repos and started. The test then waits until RecordingView is told there
 * are no results, and checks it was also told nothing was available and never showed a list. The
 * shared state (the StandIn, stored preferences, language header and ReservationRepo) is reset
 * before each test.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.Cart;
import com.dalderel.bluebuscustomer.data.model.SearchParametersDto;
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse;
import com.dalderel.bluebuscustomer.data.model.response.SeatClass;
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo;
import com.dalderel.bluebuscustomer.data.repo.seatclass.SeatClassesRepo;
import com.dalderel.bluebuscustomer.data.repo.trip.search.TripSearchCitiesRepo;
import com.dalderel.bluebuscustomer.data.repo.trip.search.TripSearchRepo;
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery;
import com.eldelio.bluebus.bluebus_customer.common.App;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Seeing the results against the GraphQL stand-in: a day without trips (the trips and the class filter: BookingJobsTest, from the app's start). */
@RunWith(RobolectricTestRunner.class)
public class TripSearchResultsPresenterTest {

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;
    /**
     * Shared by every test in the class: started once before them and stopped after the last.
     */
    private static StandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandIn.start(3600, 1209600);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    @Before
    public void freshState() throws ReflectiveOperationException {
        // Stored preferences are forgotten so nothing saved by an earlier test reaches this one.
        StandIn.forgetStoredPreferences();
        // The lang header's value; the app's activities set it when they open, which these presenter tests don't do.
        GraphQLModule.AppLanguage = "en";
        // The presenter reads its search from this singleton, so what an earlier test stored is
        // cleared before storeSearch writes a new one.
        ReservationRepo.INSTANCE.clear();
        ReservationRepo.INSTANCE.setCartToken(null);
    }

    @Test
    public void aDayWithoutTripsShowsTheNoResultsView() throws Exception {
        BlueBusPresenterEnvironment environment = environment();
        // 60 days ahead is far past the days on which trips run, and with roundTrip false only a
        // departure date is stored, so the search finds nothing.
        storeSearch(environment, "Ramses", "Sidi Gaber", 60, false);
        RecordingView view = new RecordingView();
        TripSearchResultsPresenter presenter = presenter(view, environment);
        presenter.start();
        presenter.startLogic(null);

        // The no-results call arrives only after the search answers, so the test polls for it. The
        // other two flags are then read from that same answer.
        StandIn.awaitAnswer(() -> view.noResults, view.errors);
        assertTrue(view.noneAvailable);
        // A trip list shown as well would mean the presenter both listed trips and reported none.
        assertFalse(view.listShown);
    }

    private static BlueBusPresenterEnvironment environment() {
        App app = ApplicationProvider.getApplicationContext();
        return app.getPresenterEnvironmentComponent().presenterEnvironment();
    }

    /** What the trip search stores on a valid search: the two stations and the dates (the stand-in runs trips up to 29 days ahead). */
    private static void storeSearch(BlueBusPresenterEnvironment environment, String from, String to, int daysAhead, boolean roundTrip) {
        // blockingFirst waits for the first station list the repo emits, so the stations stored
        // are from that list.
        List<CityStationResponse> stations =
                new TripSearchCitiesRepo(environment.getRepoEnvironment()).getTripSearchCities().blockingFirst();
        // now is read once, so a return date falls exactly one DAY after the departure. daysAhead
        // is an int but DAY is a long, so the product is a long: 60 × 86_400_000 = 5_184_000_000,
        // which would overflow an int.
        long now = System.currentTimeMillis();
        // A null return date stands for a one-way search. With roundTrip true, daysAhead 60 gives
        // a return at now plus 61 days.
        ReservationRepo.INSTANCE.setSearchParametersDto(new SearchParametersDto(
                station(stations, from), station(stations, to), new Date(now + daysAhead * DAY), roundTrip ? new Date(now + (daysAhead + 1) * DAY) : null));
    }

    /**
     * Matches the exact station name and takes the first match. A name not in the list fails the
     * test at once, printing the whole list, rather than storing null.
     */
    private static CityStationResponse station(List<CityStationResponse> stations, String name) {
        for (CityStationResponse station : stations) {
            if (station.getStationName().equals(name)) {
                return station;
            }
        }
        throw new AssertionError(name + " not among " + stations);
    }

    /**
     * TripSearchRepo, SeatClassesRepo and CartRepo are real repos over the same repo environment.
     * The third argument is passed as null.
     */
    private static TripSearchResultsPresenter presenter(RecordingView view, BlueBusPresenterEnvironment environment) {
        return new TripSearchResultsPresenter(view, environment, null,
                new TripSearchRepo(environment.getRepoEnvironment()),
                new SeatClassesRepo(environment.getRepoEnvironment()),
                new CartRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment())));
    }

    /**
     * Records what the presenter tells the screen. The two Boolean fields stay null until their
     * call comes, which tells a call that never happened apart from one that passed false. Forced
     * logout, connection errors, unknown errors and shown messages are kept in errors for
     * awaitAnswer.
     */
    private static final class RecordingView implements ITripSearchResults {
        Boolean departureBookable, returnBookable;
        boolean listShown, noResults, noneAvailable;
        String sourceStation, selectedClassName;
        List<SeatClass> seatClasses;
        List<SearchTripsQuery.Trip> filtered;
        final List<String> errors = new ArrayList<>();

        /**
         * A fixed label the presenter can ask for, for the choice of all seat classes.
         */
        @Override public String getAllClassedName() { return "All classes"; }
        @Override public void showLoadingSeatClasses() { }
        @Override public void hideLoadingSeatClasses() { }
        @Override public void showSeatClassesBottomSheet(List<SeatClass> seatClasses) { this.seatClasses = seatClasses; }
        @Override public void showSelectedDegreeName(String seatClassName) { selectedClassName = seatClassName; }
        @Override public void showFilteredTrips(int fragmentIndex, List<SearchTripsQuery.Trip> trips) { filtered = trips; }
        /**
         * Of the trip details, only the source station is kept.
         */
        @Override public void showTripDetails(String sourceCity, String destinationCity, String sourceStation, String destinationStation, String date) { this.sourceStation = sourceStation; }
        @Override public void showNoSearchResultsView() { noResults = true; }
        @Override public void hideNoSearchResultsView() { }
        @Override public void showNoReturnResultsAvailable() { }
        @Override public void selectReturnTripsFragment() { }
        @Override public void showNoDepartureResultAvailable() { }
        @Override public void showTripsListView() { listShown = true; }
        @Override public void showNoAnyResultAvailable() { noneAvailable = true; }
        /**
         * Keeps only whether the book-a-seat action is shown, which is null until departure trips
         * are shown.
         */
        @Override public void showDepartureTrips(boolean showBookASeatAction, boolean areSameCityTrips, boolean allFullyBooked, boolean isSuggestion) { departureBookable = showBookASeatAction; }
        @Override public void showReturnTrips(boolean showBookASeatAction, boolean areSameCityTrips, boolean allFullyBooked, boolean isSuggestion) { returnBookable = showBookASeatAction; }
        @Override public void hideContinueAnyWay() { }
        @Override public void showCartSummary(Cart cart) { }
        @Override public void showLoading() { }
        @Override public void showLoading(int resId) { }
        @Override public void showLoading(String message) { }
        @Override public void hideLoading() { }
        @Override public void onChangedToOnline() { }
        @Override public void onChangedToOffline() { }
        @Override public void onForceLogout() { errors.add("forced logout"); }
        @Override public void onErrorConnecting(BaseBootstrapPresenter.RetryLoadCallBack callBack) { errors.add("error connecting"); }
        @Override public void onShowUnknownError() { errors.add("unknown error"); }
        @Override public void onShowError(String msg) { errors.add(msg); }
        @Override public Context getContext() { return ApplicationProvider.getApplicationContext(); }
    }
}
