/*
 * Drives TripSearchPresenter through a whole search the way its screen would. A customer is first
 * logged in through LoginRepo and stored. The presenter is started, then a source and a
 * destination are picked from the station lists the view is handed, and a departure date is set
 * before search runs. RecordingView plays the screen: it keeps the last station list, a flag for
 * each call the test checks, and every error as text, and that list goes to StandIn.awaitAnswer
 * with each condition the test waits on. The class shares static state (the StandIn, stored
 * preferences, the language header value and the ReservationRepo singleton), so it is reset before
 * each test.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.Order;
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse;
import com.dalderel.bluebuscustomer.data.model.response.LoginResponse;
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.login.LoginRepo;
import com.dalderel.bluebuscustomer.data.repo.order.OrderRepo;
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo;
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

/** Searching trips: the trip search presenter against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TripSearchPresenterTest {

    /**
     * Shared by every test in the class: started once before any of them and stopped after the
     * last.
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
        // Stored preferences are forgotten so a session saved by an earlier test cannot carry into
        // this one.
        StandIn.forgetStoredPreferences();
        // The lang header's value; the app's activities set it when they open, which these presenter tests don't do.
        GraphQLModule.AppLanguage = "en";
        // ReservationRepo.INSTANCE is a singleton that outlives each test, so the search, cart
        // token and version code an earlier test left behind are cleared here.
        ReservationRepo.INSTANCE.clear();
        ReservationRepo.INSTANCE.setCartToken(null);
        // The test later waits for the version code to turn non-null, and that wait only shows
        // something if the code starts out null.
        ReservationRepo.INSTANCE.setCurrentVersionCode(null);
    }

    @Test
    public void stationsFromTheStandInAreSearchedWithACartTokenAndTheSettingsCheck() throws Exception {
        BlueBusPresenterEnvironment environment = environment();
        // The customer and session must be stored before the presenter is built, as they would be
        // after the login screen.
        logInDemoCustomer(environment);
        RecordingView view = new RecordingView();
        TripSearchPresenter presenter = presenter(view, environment);
        // start and then startLogic(null) come before any click. getCartToken is called before
        // search, and the test later checks that a cart token was stored.
        presenter.start();
        presenter.startLogic(null);
        presenter.getCartToken();

        // Station lists come back asynchronously, so the test polls until showSourceCities has set
        // shownStations, handing awaitAnswer the view's error list too.
        presenter.onSourceCityClicked();
        StandIn.awaitAnswer(() -> view.shownStations != null, view.errors);
        CityStationResponse source = view.shownStations.get(0);
        presenter.onCitySelected(source);
        // Both showSourceCities and showDestinationCities write this one field. Without the reset,
        // the next wait would end at once on the old source list.
        view.shownStations = null;
        presenter.onDestinationCityClicked();
        StandIn.awaitAnswer(() -> view.shownStations != null, view.errors);
        assertFalse(view.shownStations.isEmpty());
        // No destination offered may lie in the source's city: each station's city id must differ
        // from the picked source's.
        for (CityStationResponse station : view.shownStations) {
            assertFalse(station.getCityId().equals(source.getCityId()));
        }
        CityStationResponse destination = view.shownStations.get(0);
        presenter.onCitySelected(destination);
        // 86_400_000 ms is one day, so the departure is this time tomorrow.
        presenter.onSelectDepartureDate(new Date(System.currentTimeMillis() + 86_400_000L));
        presenter.search();

        // Checked straight after search with no wait, so opening the next screen and storing the
        // SearchParametersDto happen within the call. The stored stations must equal the two that
        // were picked.
        assertTrue(view.nextScreenOpened);
        assertEquals(source, ReservationRepo.INSTANCE.getSearchParametersDto().getSourceCityStation());
        assertEquals(destination, ReservationRepo.INSTANCE.getSearchParametersDto().getDestinationCityStation());

        // The version check answers after search returns, so the test waits for a version code
        // before asserting on it and on the cart token.
        StandIn.awaitAnswer(() -> ReservationRepo.INSTANCE.getCurrentVersionCode() != null, view.errors);
        assertNotNull(ReservationRepo.INSTANCE.getCartToken());
        assertEquals(Integer.valueOf(28), ReservationRepo.INSTANCE.getCurrentVersionCode());
        assertFalse("28 is not newer than this build", view.updateShown);
    }

    /**
     * The environment comes from the App instance that Robolectric creates, with the services its
     * presenter environment component provides.
     */
    private static BlueBusPresenterEnvironment environment() {
        App app = ApplicationProvider.getApplicationContext();
        return app.getPresenterEnvironmentComponent().presenterEnvironment();
    }

    /**
     * OrderRepo and CartRepo share one CustomerLocalRepo over the same repo environment through
     * which the login stored the customer.
     */
    private static TripSearchPresenter presenter(RecordingView view, BlueBusPresenterEnvironment environment) {
        CustomerLocalRepo customers = new CustomerLocalRepo(environment.getRepoEnvironment());
        return new TripSearchPresenter(view, environment,
                new OrderRepo(environment.getRepoEnvironment(), customers),
                new CartRepo(environment.getRepoEnvironment(), customers));
    }

    /** Stores the session and the customer as the login screen does after a successful login. */
    private static void logInDemoCustomer(BlueBusPresenterEnvironment environment) throws Exception {
        // blockingFirst waits for the login answer. A false status fails the test with the
        // answer's message as the reason.
        LoginResponse login = new LoginRepo(environment.getRepoEnvironment()).login("01000000001", "secret123").blockingFirst();
        assertTrue(login.getMessage(), login.getStatus());
        // The login token is passed as both token arguments, together with the logged-in
        // customer's id.
        environment.getSessionService().saveSession(login.getToken(), login.getToken(), login.getCustomer().getId());
        new CustomerLocalRepo(environment.getRepoEnvironment()).saveCustomer(login.getCustomer());
    }

    /**
     * Keeps only what the test reads or waits on. Either list call overwrites shownStations, and
     * validation and navigation calls set flags. A pending order, forced logout, connection error,
     * unknown error or shown message is added to errors. Every other call is ignored.
     */
    private static final class RecordingView implements ITripSearch {
        List<CityStationResponse> shownStations;
        boolean emptySource, emptyDestination, emptyDeparture, departureAfterReturn, nextScreenOpened, updateShown;
        final List<String> errors = new ArrayList<>();

        @Override public void showEmptySourceCity() { emptySource = true; }
        @Override public void showEmptyDestinationCity() { emptyDestination = true; }
        @Override public void showErrorDepartureAfterReturnDate() { departureAfterReturn = true; }
        @Override public void showEmptyDepartureDate() { emptyDeparture = true; }
        @Override public void openNextScreen() { nextScreenOpened = true; }
        @Override public void showDepartureDate(Date date) { }
        @Override public void showReturnDate(Date date) { }
        @Override public void setSourceCity(CityStationResponse cityStation) { }
        @Override public void setDestinationCity(CityStationResponse cityStation) { }
        @Override public void showSourceCities(List<CityStationResponse> cityStations) { shownStations = cityStations; }
        @Override public void showDestinationCities(List<CityStationResponse> cityStations) { shownStations = cityStations; }
        @Override public void clearSelectedDestination() { }
        @Override public void showOrderExists(Order pendingOrder) { errors.add("pending order " + pendingOrder.getOrderNumber()); }
        @Override public void showPendingUpdates() { updateShown = true; }
        @Override public void showPendingOrderCanceled() { }
        @Override public void showActionLoading() { }
        @Override public void hideActionLoading() { }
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
        /**
         * Hands the presenter the application context that Robolectric provides.
         */
        @Override public Context getContext() { return ApplicationProvider.getApplicationContext(); }
    }
}
