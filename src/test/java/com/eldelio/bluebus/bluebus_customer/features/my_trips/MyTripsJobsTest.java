package com.eldelio.bluebus.bluebus_customer.features.my_trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.test.core.app.ApplicationProvider;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.ModelsUtilitiesKt;
import com.dalderel.bluebuscustomer.data.model.SeatTicket;
import com.dalderel.bluebuscustomer.data.model.TripTicket;
import com.dalderel.bluebuscustomer.data.model.response.ComplainReason;
import com.dalderel.bluebuscustomer.data.model.response.LoginResponse;
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo;
import com.dalderel.bluebuscustomer.data.repo.complaints.ComplaintsRepo;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.customerTickets.CustomerTicketsRepo;
import com.dalderel.bluebuscustomer.data.repo.login.LoginRepo;
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo;
import com.dalderel.bluebuscustomer.type.TicketStatus;
import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.common.App;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bluebus.bluebus_customer.common.fragment.FragmentNavigationListener;
import com.eldelio.bluebus.bluebus_customer.features.cancel_ticket.CancelTicketFragment;
import com.eldelio.bluebus.bluebus_customer.features.send_complain.ISendComplaintView;
import com.eldelio.bluebus.bluebus_customer.features.send_complain.SendComplaintPresenter;
import com.eldelio.bluebus.bluebus_customer.features.track_trip.TrackTripFragment;
import com.google.android.gms.maps.model.LatLng;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.mvp.view.base.IView;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefServiceImp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * My trips (issue 8) at presenter level against the GraphQL stand-in, whose clock is moved onto the
 * demo customer's ride of the day after tomorrow (07:30 Sidi Gaber → 10:50 Ramses): that trip is
 * current, the one of three days ago past and the one in five days (two seats) upcoming. One
 * stand-in serves the whole class: only the cancellation changes it, by one of those two seats.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTripsJobsTest {

    private static final int CURRENT = 0, UPCOMING = 1, PAST = 2;

    private static StandIn standIn;
    private BlueBusPresenterEnvironment environment;

    @BeforeClass
    public static void startStandIn() throws Exception {
        long offset = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(2).atTime(8, 30)).toMinutes();
        standIn = StandIn.start(3600, 1209600, "-Dstub.clockOffsetMinutes=" + offset);
        System.setProperty("bluebus.api.url", standIn.graphQLUrl());
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        System.clearProperty("bluebus.api.url");
        standIn.stop();
    }

    @Before
    public void logIn() throws Exception {
        java.lang.reflect.Field field = SharedPrefServiceImp.class.getDeclaredField("rxSharedPreferences");
        field.setAccessible(true);
        field.set(null, null);
        GraphQLModule.AppLanguage = "en";
        ReservationRepo.INSTANCE.clear();
        ReservationRepo.INSTANCE.setCartToken(null);
        App app = ApplicationProvider.getApplicationContext();
        environment = app.getPresenterEnvironmentComponent().presenterEnvironment();
        LoginResponse login = new LoginRepo(environment.getRepoEnvironment()).login("01000000001", "secret123").blockingFirst();
        assertTrue(login.getMessage(), login.getStatus());
        environment.getSessionService().saveSession(login.getToken(), login.getToken(), login.getCustomer().getId());
        new CustomerLocalRepo(environment.getRepoEnvironment()).saveCustomer(login.getCustomer());
    }

    @Test
    public void myTripsListUpcomingCurrentAndPastTripsWithTheirSeatTickets() throws Exception {
        List<TripTicket> upcoming = trips(UPCOMING, null);
        List<TripTicket> current = trips(CURRENT, null);
        List<TripTicket> past = trips(PAST, String.valueOf(LocalDate.now().minusDays(3).getYear()));

        assertEquals(1, upcoming.size());
        assertEquals(LocalDate.now().plusDays(5).toString(), upcoming.get(0).getTripDate());
        assertEquals(1, current.size());
        assertEquals("Sidi Gaber", current.get(0).getDepartureStation().getName());
        assertEquals("Ramses", current.get(0).getArrivalStation().getName());
        assertEquals(CURRENT, current.get(0).getTripTimeStatus());
        assertEquals(1, past.size());
        assertEquals(2, past.get(0).getSeatTickets().size());
        assertEquals(PAST, past.get(0).getTripTimeStatus());
        assertEquals(TicketStatus.PAID, past.get(0).getSeatTickets().get(0).getStatus());
    }

    /** The year picker's choice reloads the past tab with that year's trips only. */
    @Test
    public void thePastTabShowsOnlyTheTripsOfTheChosenYear() throws Exception {
        int year = LocalDate.now().minusDays(3).getYear();
        TripsView view = new TripsView();
        CustomerTripsPresenter presenter = tripsPresenter(view, PAST, String.valueOf(year - 1));
        presenter.start();
        StandIn.awaitAnswer(() -> view.trips != null, view.errors);
        assertTrue(view.trips.isEmpty());

        view.trips = null;
        presenter.updatePastTripsFetchDate(String.valueOf(year));
        StandIn.awaitAnswer(() -> view.trips != null, view.errors);
        assertEquals(1, view.trips.size());
    }

    @Test
    public void theBusOfTheCurrentTripIsTrackedOnTheMapAndRefreshed() throws Exception {
        TrackTripFragment screen = trackingScreen(trips(CURRENT, null).get(0));
        Activity activity = TripScreen.open(screen);
        assertEquals("Sidi Gaber - Alexandria", text(activity, R.id.tv_source_station));
        assertEquals("Ramses - Cairo", text(activity, R.id.tv_destination_station));
        assertEquals("Arrives in 3 hours and 20 minutes", text(activity, R.id.tv_eta));

        // The map's readiness asks for the bus first; the disclaimer comes with its position.
        StandIn.awaitAnswer(() -> activity.findViewById(R.id.tv_disclaimer).getVisibility() == View.VISIBLE, "no bus position");
        LatLng bus = (LatLng) field(screen, "busLocation");
        // 08:30 is between Moharam Bek (07:50; 31.1887, 29.9110) and Ramses (10:50; 30.0626, 31.2497).
        assertTrue(bus.latitude > 30.0626 && bus.latitude < 31.1887);
        assertTrue(bus.longitude > 29.9110 && bus.longitude < 31.2497);
        assertEquals(new LatLng(31.2195, 29.9420), field(screen, "departureLocation"));
        assertEquals(new LatLng(30.0626, 31.2497), field(screen, "arrivalLocation"));

        activity.findViewById(R.id.btn_update_location).performClick();
        StandIn.awaitAnswer(() -> field(screen, "busLocation") != bus
                && activity.findViewById(R.id.btn_update_location).getVisibility() == View.VISIBLE, "no refreshed position");
    }

    @Test
    public void aTripNotYetRunningShowsNoBusLocation() throws Exception {
        TripScreen activity = TripScreen.open(trackingScreen(trips(UPCOMING, null).get(0)));
        StandIn.awaitAnswer(() -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.no_bus_location_found)), "no message");
        assertNull(field(activity.getSupportFragmentManager().getFragments().get(0), "busLocation"));
    }

    @Test
    public void aPaidTicketIsCancelledFromItsScreenAfterTheConfirmation() throws Exception {
        List<SeatTicket> seats = trips(UPCOMING, null).get(0).getSeatTickets();
        TripScreen activity = TripScreen.open(cancelScreen(seats.get(0)));
        assertEquals("Cairo - Nasr City", text(activity, R.id.tv_departure_station));
        assertEquals("Alexandria - Sidi Gaber", text(activity, R.id.tv_arrival_station));
        assertEquals(activity.getString(R.string.ticket_status_paid), text(activity, R.id.tv_ticket_status));

        activity.findViewById(R.id.btnCancel).performClick();
        Dialog[] dialog = new Dialog[1];
        StandIn.awaitAnswer(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].findViewById(R.id.btn_done) != null, "no confirmation");
        assertTrue(((TextView) dialog[0].findViewById(R.id.tv_msg)).getText().toString().contains("will be refunded"));
        assertFalse(activity.popped);
        dialog[0].findViewById(R.id.btn_done).performClick();
        assertTrue(activity.popped);
        assertEquals(seats.size() - 1, trips(UPCOMING, null).get(0).getSeatTickets().size());
    }

    /** The server's rule: a ticket of a trip already on its way can't be cancelled; the screen stays and shows why. */
    @Test
    public void aTicketOfARunningTripIsNotCancelled() throws Exception {
        SeatTicket ticket = trips(CURRENT, null).get(0).getSeatTickets().get(0);
        TripScreen activity = TripScreen.open(cancelScreen(ticket));
        activity.findViewById(R.id.btnCancel).performClick();
        StandIn.awaitAnswer(() -> shows(activity.getWindow().getDecorView(), "This trip has already departed."), "no message");
        assertFalse(activity.popped);
        assertEquals(1, trips(CURRENT, null).size());
    }

    /** Changing a seat starts with the old ticket's worth (its price less the 10 % fee) and the search for its trip. */
    @Test
    public void changingASeatStartsFromTheDeductionOfTheOldTicket() throws Exception {
        SeatTicket ticket = trips(UPCOMING, null).get(0).getSeatTickets().get(0);
        TripsView view = new TripsView();
        CustomerTripsPresenter presenter = tripsPresenter(view, UPCOMING, null);
        presenter.start();
        assertTrue(presenter.isCartEmpty());
        presenter.getDeductedAmount(ticket);
        StandIn.awaitAnswer(() -> view.deducted != null, view.errors);
        assertEquals(ticket.getSeatPrice() * 0.9, view.deducted, 0.01);
        assertEquals(ticket, view.deductedFor);
    }

    @Test
    public void aSeatOfARunningTripCannotBeChanged() throws Exception {
        SeatTicket ticket = trips(CURRENT, null).get(0).getSeatTickets().get(0);
        TripsView view = new TripsView();
        CustomerTripsPresenter presenter = tripsPresenter(view, CURRENT, null);
        presenter.start();
        presenter.getDeductedAmount(ticket);
        StandIn.awaitAnswer(() -> view.deductionRefused != null, view.errors);
        assertEquals("This trip has already departed.", view.deductionRefused);
        assertNull(view.deducted);
    }

    @Test
    public void aComplaintAboutATicketIsSentWithAReasonFromTheList() throws Exception {
        SeatTicket ticket = trips(PAST, String.valueOf(LocalDate.now().minusDays(3).getYear())).get(0).getSeatTickets().get(0);
        ComplaintView view = new ComplaintView();
        SendComplaintPresenter presenter = new SendComplaintPresenter(view, ticket.getSeatTicketId(), environment,
                new ComplaintsRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment())));
        presenter.start();
        presenter.fetchComplaintsReasonsAndShow();
        StandIn.awaitAnswer(() -> view.reasons != null, view.errors);
        assertEquals("Bus was late", view.reasons.get(0).getReasonText());
        assertEquals(5, view.reasons.size());

        presenter.sendComplaint(view.reasons.get(0).getReasonText(), "Forty minutes late at Nasr City.");
        StandIn.awaitAnswer(() -> view.sent != null, view.errors);
        assertTrue(view.sent, view.sent.startsWith("Your complaint was received"));
        assertTrue(view.validationCleared);
    }

    /** Both fields are required: each missing one is flagged and nothing is sent. */
    @Test
    public void aComplaintWithoutReasonOrDetailsIsNotSent() throws Exception {
        ComplaintView view = new ComplaintView();
        SendComplaintPresenter presenter = new SendComplaintPresenter(view, "1", environment,
                new ComplaintsRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment())));
        presenter.start();
        presenter.sendComplaint(null, "");
        assertTrue(view.reasonRequired);
        assertTrue(view.detailsRequired);
        presenter.sendComplaint("Other", "");
        assertFalse(view.reasonRequired);
        assertTrue(view.detailsRequired);
        Thread.sleep(300);
        StandIn.awaitAnswer(() -> true, view.errors);
        assertNull(view.sent);
        assertFalse(view.validationCleared);
    }

    /** A screen of the trips tab, hosted in main_container as MainActivity hosts its tabs' screens. */
    public static class TripScreen extends AppCompatActivity implements FragmentNavigationListener {
        private static Fragment next;
        boolean popped;

        static TripScreen open(Fragment screen) {
            next = screen;
            return Robolectric.buildActivity(TripScreen.class).setup().get();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.main_container);
            setContentView(container);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, next).commitNow();
        }

        @Override public void popFragment() { popped = true; }
        @Override public void popUpToInclusive(int destination) { }
        @Override public void hideBottomNavigationView() { }
        @Override public void showBottomNavigationView() { }
        @Override public void showToolbar() { }
        @Override public void hideToolbar() { }
        @Override public void updateToolbarTitle(String title) { }
        @Override public void showCartIconOnToolbar() { }
        @Override public void hideCartIconFromToolbar() { }
        @Override public void showCartSummaryBar() { }
        @Override public void hideCartSummaryBar() { }
        @Override public void setSelectedNavigationItem(int menuItemId) { }
        @Override public void performActionAfterSwitchingGraph(int graphId, int actionId, Bundle bundle) { }
    }

    private static CancelTicketFragment cancelScreen(SeatTicket ticket) {
        CancelTicketFragment screen = new CancelTicketFragment();
        screen.setArguments(CancelTicketFragment.Companion.putToBundle(ticket));
        return screen;
    }

    private static TrackTripFragment trackingScreen(TripTicket trip) {
        TrackTripFragment screen = new TrackTripFragment();
        screen.setArguments(TrackTripFragment.Companion.putToBundle(ModelsUtilitiesKt.getTripDetails(trip)));
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private List<TripTicket> trips(int mode, String year) throws InterruptedException {
        TripsView view = new TripsView();
        CustomerTripsPresenter presenter = tripsPresenter(view, mode, year);
        presenter.start();
        StandIn.awaitAnswer(() -> view.trips != null, view.errors);
        return view.trips;
    }

    private CustomerTripsPresenter tripsPresenter(TripsView view, int mode, String year) {
        CustomerLocalRepo customers = new CustomerLocalRepo(environment.getRepoEnvironment());
        return new CustomerTripsPresenter(view, environment, mode, year,
                new CustomerTicketsRepo(environment.getRepoEnvironment(), customers),
                new CartRepo(environment.getRepoEnvironment(), customers));
    }

    private abstract static class RecordingView implements IView {
        final List<String> errors = new ArrayList<>();

        @Override public void showLoading() { }
        @Override public void showLoading(int resId) { }
        @Override public void showLoading(String message) { }
        @Override public void hideLoading() { }
        @Override public void onChangedToOnline() { }
        @Override public void onChangedToOffline() { errors.add("offline"); }
        @Override public void onForceLogout() { errors.add("forced logout"); }
        @Override public void onErrorConnecting(BaseBootstrapPresenter.RetryLoadCallBack callBack) { errors.add("error connecting"); }
        @Override public void onShowUnknownError() { errors.add("unknown error"); }
        @Override public void onShowError(String msg) { errors.add(msg); }
        @Override public Context getContext() { return ApplicationProvider.getApplicationContext(); }
    }

    private static final class TripsView extends RecordingView implements ICustomerTripsView {
        List<TripTicket> trips;
        Double deducted;
        SeatTicket deductedFor;
        String deductionRefused;

        @Override public void onShowLoadingFromScratch() { }
        @Override public void onDoneLoadingFromScratch() { }
        @Override public void loadListFromScratch(List<TripTicket> list) { trips = list; }
        @Override public void onDeductedAmountFetchedSuccessfully(Double deductedAmount, SeatTicket seatTicket) {
            deducted = deductedAmount;
            deductedFor = seatTicket;
        }
        @Override public void onFetchingDeductedAmountFailed(String error) { deductionRefused = error; }
        @Override public void showCartTicketsCount(com.dalderel.bluebuscustomer.data.model.Cart cart) { }
    }

    private static final class ComplaintView extends RecordingView implements ISendComplaintView {
        List<ComplainReason> reasons;
        String sent;
        boolean reasonRequired, detailsRequired, validationCleared;

        @Override public void onComplaintSendingFailed(String msg) { errors.add(msg); }
        @Override public void onComplaintSentSuccessfully(String msg) { sent = msg; }
        @Override public void showDetailsIsRequired() { detailsRequired = true; }
        @Override public void showReasonIsRequired() { reasonRequired = true; }
        @Override public void clearValidationErrors() { validationCleared = true; }
        @Override public void removeDetailsValidationError() { detailsRequired = false; }
        @Override public void removeReasonValidationError() { reasonRequired = false; }
        @Override public void showLoadingComplaintReasons() { }
        @Override public void hideLoadingComplaintReasons() { }
        @Override public void showComplainReasons(List<ComplainReason> reasonsList) { reasons = reasonsList; }
        @Override public void showPreSelectedReason(String reason) { }
    }
}
