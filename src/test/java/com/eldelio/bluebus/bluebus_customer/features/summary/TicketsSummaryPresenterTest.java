/*
 * Drives TicketsSummaryPresenter directly against StandIn, with no fragment. CartBooking logs in
 * and fills a cart with a given number of seats, and RecordingView keeps the last value of each
 * ITicketsSummary callback the tests read. Each test starts the presenter and waits until
 * showTrips has fired. It then calls one presenter action and waits for that action's callback.
 * Finally it checks the view and the cart, either as held by ReservationRepo.INSTANCE or as
 * fetched again through CartRepo.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.Cart;
import com.dalderel.bluebuscustomer.data.model.SeatTicket;
import com.dalderel.bluebuscustomer.data.model.TicketGroup;
import com.dalderel.bluebuscustomer.data.model.TripTicket;
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Reviewing the cart on the stand-in: a wrong promo code, deleting a trip. The cart from the app's start is in CartJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class TicketsSummaryPresenterTest {

    /**
     * One StandIn for the class, started and stopped once, while CartBooking.freshState resets
     * state between tests.
     */
    private static StandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Unlike CartJobsTest, no wallet property is passed; these tests never pay.
        standIn = StandIn.start(3600, 1209600);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    @Before
    public void freshState() throws ReflectiveOperationException {
        CartBooking.freshState();
    }

    @Test
    public void aWrongPromoCodeShowsItsErrorAndKeepsTheCart() throws Exception {
        BlueBusPresenterEnvironment environment = CartBooking.environment();
        CartBooking.logIn(environment);
        // One seat, so a single trip is shown.
        CartBooking.cartWithSeats(environment, 1);
        RecordingView view = new RecordingView();
        TicketsSummaryPresenter presenter = new TicketsSummaryPresenter(view, environment, cartRepo(environment));
        presenter.start();
        // view.errors collects the failure callbacks and is handed to the wait.
        StandIn.awaitAnswer(() -> view.trips != null, view.errors);
        // Kept to check later that a failed code does not replace the list.
        List<TripTicket> shown = view.trips;

        presenter.applyPromoCode("NOT-A-CODE");
        StandIn.awaitAnswer(() -> view.promoError != null, view.errors);
        // The message is expected verbatim in onPromoCodeFailed.
        assertEquals("This promo code is not valid.", view.promoError);
        // Null because neither success callback ran.
        assertNull(view.promoCodeShown);
        // Reference equality: showTrips was not called again after the failure.
        assertTrue(view.trips == shown);
        // The cart in ReservationRepo has no code stored after the failure.
        assertNull(ReservationRepo.INSTANCE.getCart().getPromocodeCode());
    }

    @Test
    public void deletingATripTakesItsTicketsOutOfTheCart() throws Exception {
        BlueBusPresenterEnvironment environment = CartBooking.environment();
        CartBooking.logIn(environment);
        // Two seats on the same trip, so its group has two tickets.
        CartBooking.cartWithSeats(environment, 2);
        RecordingView view = new RecordingView();
        TicketsSummaryPresenter presenter = new TicketsSummaryPresenter(view, environment, cartRepo(environment));
        presenter.start();
        StandIn.awaitAnswer(() -> view.trips != null, view.errors);
        // Each of the trip's tickets keeps its own price; together they make the trip's total.
        TicketGroup trip = ReservationRepo.INSTANCE.getCart().getTicketGroups().get(0);
        // For instance, ticket prices 50.0 and 50.0 must give a trip total of 100.0.
        assertEquals(trip.getTotal(), trip.getTickets().get(0).getPrice() + trip.getTickets().get(1).getPrice(), 0.001);

        // Deletes adapter position 0 by that trip's route line id.
        presenter.deleteTripTicket(0, view.trips.get(0).getRouteLineId());
        StandIn.awaitAnswer(() -> view.removed != null, view.errors);
        // removeTicket reports back the same position that was passed in.
        assertEquals(Integer.valueOf(0), view.removed);
        // Fetched anew with the cart token, so the check reads the cart after the deletion.
        Cart after = cartRepo(environment).getCart(ReservationRepo.INSTANCE.getCartToken()).blockingFirst();
        assertTrue(after.getTicketsList().isEmpty());
    }

    private static CartRepo cartRepo(BlueBusPresenterEnvironment environment) {
        // A fresh CartRepo on each call, over the test's environment.
        return new CartRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment()));
    }

    /**
     * Each callback the tests read stores its argument and the rest do nothing; error callbacks
     * append a line to errors so the list passed to StandIn.awaitAnswer shows them.
     */
    private static final class RecordingView implements ITicketsSummary {
        List<TripTicket> trips;
        List<SeatTicket> seatsShown;
        boolean confirmShown, doesntApply;
        String promoCodeShown, promoMessage, promoError;
        /**
         * Integer so that null means removeTicket never ran, distinct from position 0.
         */
        Integer removed;
        final List<String> errors = new ArrayList<>();

        @Override public void onClearCartInChangeSeatNumberMode() { }
        @Override public void showTrips(List<TripTicket> tripTickets) { trips = tripTickets; }
        @Override public void editTicket(String tripId, String routeLineId, String busSalonId, String fromLocationId, String toLocationId) { }
        @Override public void removeTicket(int adapterPosition) { removed = adapterPosition; }
        @Override public void showPromoCodeLoading() { }
        @Override public void hidePromoCodeLoading() { }
        /**
         * Success also sets promoCodeShown, so the wrong-code test's null check covers both
         * success callbacks.
         */
        @Override public void onPromoCodeAppliedSuccessfully(String msg, String promoCode) { promoMessage = msg; promoCodeShown = promoCode; }
        @Override public void displayAppliedPromoCode(String promoCode) { promoCodeShown = promoCode; }
        @Override public void showConfirmationButton() { confirmShown = true; }
        @Override public void hideSummaryLoading() { }
        @Override public void showPromoCodeDoesntApplyToSelectedSeats() { doesntApply = true; }
        @Override public void hidePromoCodeDoesntApplyToSelectedSeats() { doesntApply = false; }
        @Override public void showSummaryLoading() { }
        @Override public void showTicket(List<SeatTicket> seatTickets) { seatsShown = seatTickets; }
        @Override public void onPromoCodeFailed(String msg) { promoError = msg; }
        @Override public void showTripTicketsNoLongerAvailable() { errors.add("tickets no longer available"); }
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
         * The application context, for presenter code that needs a Context.
         */
        @Override public Context getContext() { return ApplicationProvider.getApplicationContext(); }
    }
}
