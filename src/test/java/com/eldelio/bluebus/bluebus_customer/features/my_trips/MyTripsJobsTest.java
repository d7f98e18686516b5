/*
 * Checks the My trips tab from app start and the rules behind its trip cards, by driving real
 * screens under Robolectric and by calling CustomerTripsPresenter, SendComplaintPresenter and
 * repositories directly with recording views. Before each test the demo account logs in through
 * LoginRepo and its session and customer are saved, so the splash opens Main; the ReservationRepo
 * singleton and the app language are reset as well. One StandIn serves the class, started with its
 * clock moved to 08:30 two days ahead. Activities opened through open() are torn down after each
 * test, and TripScreen hosts a single fragment when a test needs one screen without Main.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.test.core.app.ApplicationProvider;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.ModelsUtilitiesKt;
import com.dalderel.bluebuscustomer.data.model.SeatMapNode;
import com.dalderel.bluebuscustomer.data.model.SeatTicket;
import com.dalderel.bluebuscustomer.data.model.TripTicket;
import com.dalderel.bluebuscustomer.data.model.response.ComplainReason;
import com.dalderel.bluebuscustomer.data.model.response.LoginResponse;
import com.dalderel.bluebuscustomer.data.repo.bus.BusSalonRepo;
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo;
import com.dalderel.bluebuscustomer.data.repo.complaints.ComplaintsRepo;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.customerTickets.CustomerTicketsRepo;
import com.dalderel.bluebuscustomer.data.repo.login.LoginRepo;
import com.dalderel.bluebuscustomer.data.repo.order.OrderRepo;
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo;
import com.dalderel.bluebuscustomer.type.TicketStatus;
import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.common.App;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bluebus.bluebus_customer.common.fragment.FragmentExtentionsKt;
import com.eldelio.bluebus.bluebus_customer.common.fragment.FragmentNavigationListener;
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity;
import com.eldelio.bluebus.bluebus_customer.features.splash.SplashActivity;
import com.eldelio.bluebus.bluebus_customer.features.cancel_ticket.CancelTicketFragment;
import com.eldelio.bluebus.bluebus_customer.features.choosingSeats.ChoosingSeatsFragment;
import com.eldelio.bluebus.bluebus_customer.features.payment_options.PaymentOptionsFragment;
import com.eldelio.bluebus.bluebus_customer.features.reservationSuccess.ReservationSuccessFragment;
import com.eldelio.bluebus.bluebus_customer.features.summary.CartBooking;
import com.eldelio.bluebus.bluebus_customer.features.summary.TicketsSummaryFragment;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.TripSearchResultsFragment;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.trips_is_present.trips.TripsFragment;
import com.eldelio.bluebus.bluebus_customer.features.wallet_payment.WalletPaymentActivity;
import com.eldelio.bluebus.bluebus_customer.features.send_complain.ISendComplaintView;
import com.eldelio.bluebus.bluebus_customer.features.send_complain.SendComplaintPresenter;
import com.eldelio.bluebus.bluebus_customer.features.track_trip.TrackTripFragment;
import com.google.android.gms.maps.model.LatLng;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.mvp.view.base.IView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * My trips from the app's start (stored session → splash → main → My trips), and its rules at presenter level, against the GraphQL stand-in, whose clock is moved onto the
 * demo customer's ride of the day after tomorrow (07:30 Sidi Gaber → 10:50 Ramses): that trip is
 * current, the one of three days ago past and the one in five days (two seats) upcoming. One
 * stand-in serves the whole class: only the cancellation changes it, by one of those two seats.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTripsJobsTest {

    /** The app's trip modes, and the order of the My trips tabs. */
    private static final int CURRENT = 0, UPCOMING = 1, PAST = 2;
    /**
     * page() matches fragments by getScreenMode(), so these tab names pass mode values: 1 for the
     * upcoming page, 2 for the past one.
     */
    private static final int UPCOMING_TAB = UPCOMING, PAST_TAB = PAST;

    /**
     * Started once in startStandIn and stopped in stopStandIn; every test of the class reads and
     * changes the same data.
     */
    private static StandIn standIn;
    /** The activities a test opened, finished and destroyed at its end so no screen runs on into the next test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Taken from the app's component in logIn; every presenter and repository built here shares
     * it, and with it the saved session and customer.
     */
    private BlueBusPresenterEnvironment environment;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Minutes from now to 08:30 on the day after tomorrow; at 10:00 today, for example, that
        // is 2 × 1440 − 90 = 2790, which sets StandIn's clock one hour into the 07:30 ride.
        long offset = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(2).atTime(8, 30)).toMinutes();
        // The offset is passed as a -D system-property argument, with a second one for the wallet
        // payment's return URL.
        standIn = StandIn.start(3600, 1209600, "-Dstub.clockOffsetMinutes=" + offset,
                "-Dstub.walletReturnUrl=https://staging.shuttle.example/summary");
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    @Before
    public void logIn() throws Exception {
        // ReservationRepo.INSTANCE and GraphQLModule.AppLanguage are static and outlive a test, so
        // the cart, its token and the language are reset along with the preferences; the texts
        // asserted below are English.
        StandIn.forgetStoredPreferences();
        GraphQLModule.AppLanguage = "en";
        ReservationRepo.INSTANCE.clear();
        ReservationRepo.INSTANCE.setCartToken(null);
        App app = ApplicationProvider.getApplicationContext();
        environment = app.getPresenterEnvironmentComponent().presenterEnvironment();
        // Logs in through the repository rather than the screens; blockingFirst waits for the
        // first answer, and a false status fails the test with the server's message.
        LoginResponse login = new LoginRepo(environment.getRepoEnvironment()).login("01000000001", "secret123").blockingFirst();
        assertTrue(login.getMessage(), login.getStatus());
        // Saving the token and the customer is what lets the splash find a stored session and open
        // Main in mainScreen.
        environment.getSessionService().saveSession(login.getToken(), login.getToken(), login.getCustomer().getId());
        new CustomerLocalRepo(environment.getRepoEnvironment()).saveCustomer(login.getCustomer());
    }

    @After
    public void closeScreens() {
        // Walks backward so the newest activity, such as Main opened after the splash, is torn
        // down first; each is finished, then driven through pause, stop and destroy.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).get().finish();
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        // Idling afterwards runs whatever the teardown posted, so none of it runs during the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start: the stored session opens Main, whose first tab, My trips, has its three tabs of trip cards. */
    @Test
    public void myTripsShowUpcomingCurrentAndPastTripsFromTheStart() throws Exception {
        MainActivity main = mainScreen();
        ViewPager pager = main.findViewById(R.id.vp_my_trips);
        // The pager must hold exactly three pages, titled Upcoming, Current and Past in that
        // order.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Upcoming", pager.getAdapter().getPageTitle(0));
        assertEquals("Current", pager.getAdapter().getPageTitle(1));
        assertEquals("Past", pager.getAdapter().getPageTitle(2));

        // Each page loads its trips asynchronously, so the route text is polled for after every
        // page switch; the current trip's card also shows the track button.
        await(() -> shows(main.getWindow().getDecorView(), "Cairo - Alexandria"), "no upcoming trip");
        pager.setCurrentItem(1);
        await(() -> shows(main.getWindow().getDecorView(), "Alexandria - Cairo"), "no current trip");
        assertTrue(main.findViewById(R.id.btn_track_trip).isShown());
        pager.setCurrentItem(2);
        // The past page's year filter shows the year of the trip three days ago, and "2" is the
        // seat count on that trip's card.
        await(() -> shows(main.getWindow().getDecorView(), String.valueOf(LocalDate.now().minusDays(3).getYear())), "no year filter");
        await(() -> shows(main.getWindow().getDecorView(), "2"), "no past trip with its two seats");

        // Show seats: the past trip's seat tickets in the tickets dialog.
        clickLastShown(main.getWindow().getDecorView(), main.getString(R.string.show_seats));
        // clickLastShown pressed the last visible view labelled show seats, in depth-first order;
        // its effect is navigation to the tickets list destination.
        await(() -> FragmentExtentionsKt.getNavControllerOf(main).getCurrentDestination().getId() == R.id.ticketsListFragment, "no tickets dialog");
    }

    /** The year picker's choice reloads the past tab with that year's trips only. */
    @Test
    public void thePastTabShowsOnlyTheTripsOfTheChosenYear() throws Exception {
        int year = LocalDate.now().minusDays(3).getYear();
        TripsView view = new TripsView();
        // The previous year's filter must give an empty list; switching to the trip's own year
        // then gives exactly one trip. If that trip falls in year Y, Y − 1 yields none.
        CustomerTripsPresenter presenter = tripsPresenter(view, PAST, String.valueOf(year - 1));
        presenter.start();
        StandIn.awaitAnswer(() -> view.trips != null, view.errors);
        assertTrue(view.trips.isEmpty());

        // trips is cleared so the second wait ends only on the reload's answer, not on the first
        // list.
        view.trips = null;
        presenter.updatePastTripsFetchDate(String.valueOf(year));
        StandIn.awaitAnswer(() -> view.trips != null, view.errors);
        assertEquals(1, view.trips.size());
    }

    @Test
    public void theBusOfTheCurrentTripIsTrackedFromItsCard() throws Exception {
        MainActivity main = mainScreen();
        ((ViewPager) main.findViewById(R.id.vp_my_trips)).setCurrentItem(1);
        // The current trip sits on the pager's second page; its track button appears only after
        // the page loads.
        await(() -> main.findViewById(R.id.btn_track_trip) != null && main.findViewById(R.id.btn_track_trip).isShown(), "no current trip");
        main.findViewById(R.id.btn_track_trip).performClick();
        await(() -> main.findViewById(R.id.tv_source_station) != null, "no tracking screen");
        assertEquals("Sidi Gaber - Alexandria", text(main, R.id.tv_source_station));
        assertEquals("Ramses - Cairo", text(main, R.id.tv_destination_station));
        assertEquals("07:30 AM", text(main, R.id.tv_departure_time));
        assertEquals("10:50 AM", text(main, R.id.tv_arrival_time));
        // The ETA spans departure to arrival: 07:30 to 10:50 is 200 minutes, written as 3 hours
        // and 20 minutes.
        assertEquals("Arrives in 3 hours and 20 minutes", text(main, R.id.tv_eta));

        // The map's readiness asks for the bus first; the disclaimer comes with its position.
        await(() -> main.findViewById(R.id.tv_disclaimer).getVisibility() == View.VISIBLE, "no bus position");
        // busLocation, departureLocation and arrivalLocation are private fields of the fragment,
        // read through field().
        Fragment screen = find(main.getSupportFragmentManager(), TrackTripFragment.class);
        LatLng bus = (LatLng) field(screen, "busLocation");
        // 08:30 is between Moharam Bek (07:50; 31.1887, 29.9110) and Ramses (10:50; 30.0626, 31.2497).
        assertTrue(bus.latitude > 30.0626 && bus.latitude < 31.1887);
        assertTrue(bus.longitude > 29.9110 && bus.longitude < 31.2497);
        assertEquals(new LatLng(31.2195, 29.9420), field(screen, "departureLocation"));
        assertEquals(new LatLng(30.0626, 31.2497), field(screen, "arrivalLocation"));

        // Pressing update asks for the bus position again.
        main.findViewById(R.id.btn_update_location).performClick();
        // Compares by reference, so the refresh must store a new LatLng object, even one with
        // equal coordinates, and the update button must be visible.
        await(() -> field(screen, "busLocation") != bus
                && main.findViewById(R.id.btn_update_location).getVisibility() == View.VISIBLE, "no refreshed position");
    }

    /** The upcoming ride is an afternoon one: 12:00 PM Nasr City → 04:00 PM Sidi Gaber. */
    @Test
    public void aTripNotYetRunningShowsNoBusLocation() throws Exception {
        // Hosted alone in TripScreen; the first upcoming trip from the presenter becomes tracking
        // arguments through getTripDetails.
        TripScreen activity = TripScreen.open(trackingScreen(trips(UPCOMING, null).get(0)));
        assertEquals("12:00 PM", text(activity, R.id.tv_departure_time));
        assertEquals("04:00 PM", text(activity, R.id.tv_arrival_time));
        // 12:00 to 16:00 is 240 minutes, shown as 4 hours with no minutes part.
        assertEquals("Arrives in 4 hours", text(activity, R.id.tv_eta));
        StandIn.awaitAnswer(() -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.no_bus_location_found)), "no message");
        // No position was stored: the fragment's busLocation remains null.
        assertNull(field(activity.getSupportFragmentManager().getFragments().get(0), "busLocation"));
    }

    @Test
    public void aPaidTicketIsCancelledFromItsCardAfterTheConfirmation() throws Exception {
        // Seat count of the first upcoming trip, read through the presenter before the screens
        // cancel one; at the end it must be one fewer.
        int seats = trips(UPCOMING, null).get(0).getSeatTickets().size();
        MainActivity main = mainScreen();
        await(() -> shownIn(page(main, UPCOMING_TAB), R.id.btn_cancel_ticket), "no upcoming trip");
        page(main, UPCOMING_TAB).findViewById(R.id.btn_cancel_ticket).performClick();
        await(() -> main.findViewById(R.id.btnCancel) != null, "no cancel screen");
        assertEquals("Cairo - Nasr City", text(main, R.id.tv_departure_station));
        assertEquals("Alexandria - Sidi Gaber", text(main, R.id.tv_arrival_station));
        // The cancel screen shows the ticket's stations and its paid status before anything is
        // pressed.
        assertEquals(main.getString(R.string.ticket_status_paid), text(main, R.id.tv_ticket_status));

        main.findViewById(R.id.btnCancel).performClick();
        Dialog[] dialog = new Dialog[1];
        await(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].findViewById(R.id.btn_done) != null, "no confirmation");
        // The confirmation must mention the refund; pressing done completes the cancellation and
        // returns to the trips destination.
        assertTrue(((TextView) dialog[0].findViewById(R.id.tv_msg)).getText().toString().contains("will be refunded"));
        dialog[0].findViewById(R.id.btn_done).performClick();
        await(() -> FragmentExtentionsKt.getNavControllerOf(main).getCurrentDestination().getId() == R.id.trips_fragment, "still on the cancel screen");
        assertEquals(seats - 1, trips(UPCOMING, null).get(0).getSeatTickets().size());
    }

    /**
     * Changing a seat from its card: the trip's results and seat map in change-seat mode, the summary
     * with the amount to pay (new seat less old plus the deduction), the change ordered and paid by
     * wallet; the trip then holds the new seat, the old one is free again.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone's height: the results' header leaves the trips list no room on Robolectric's default 470dp
    public void aSeatIsChangedFromItsCardThroughSeatMapSummaryAndPayment() throws Exception {
        SeatTicket ticket = trips(UPCOMING, null).get(0).getSeatTickets().get(0);
        MainActivity main = mainScreen();
        await(() -> shownIn(page(main, UPCOMING_TAB), R.id.btn_edit_seat_ticket), "no upcoming trip");
        page(main, UPCOMING_TAB).findViewById(R.id.btn_edit_seat_ticket).performClick();
        await(() -> current(main) instanceof TripSearchResultsFragment, "no results screen");
        // The expected deduction is a tenth of the seat price, for example 100.0 → 10.0;
        // ReservationRepo keeps it as a string, so it is compared with String.valueOf, giving
        // "10.0".
        double deducted = ticket.getSeatPrice() / 10;
        assertEquals(String.valueOf(deducted), ReservationRepo.INSTANCE.getAmountDeducted());

        // The results list the day's trips of the ticket's route; the ticket's own trip opens its seat map.
        TripSearchResultsFragment results = (TripSearchResultsFragment) current(main);
        // The results header and lists load after the screen opens, so visibility of the trips
        // group is polled first.
        await(() -> results.requireView().findViewById(R.id.group_trips).getVisibility() == View.VISIBLE, "no trips");
        // The trips page at index 0 of the results is searched; its adapter fills after its view
        // exists, so both are polled.
        TripsFragment going = results.getViewPagerAdapter().getTripsFragment(0);
        await(() -> going.getView() != null && going.getTripsAdapter().getItemCount() > 0, "no trips");
        RecyclerView list = going.requireView().findViewById(R.id.rv_trips);
        // Advances to the adapter position whose trip id equals the ticket's trip; the test relies
        // on that trip being listed.
        int trip = 0;
        while (!going.getTripsAdapter().getItem(trip).getId().equals(ticket.getReferencedTrip().getTripId())) trip++;
        // A final copy of trip for the lambda below, since trip itself changes in the loop.
        int position = trip;
        list.scrollToPosition(position);
        await(() -> {
            // Each poll idles the main looper 20 ms so the scroll and layout run until the row's
            // view holder exists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        }, "the ticket's trip is not shown");
        list.findViewHolderForAdapterPosition(trip).itemView.findViewById(R.id.tv_choose_seat).performClick();
        await(() -> current(main) instanceof ChoosingSeatsFragment, "no seat map");
        ChoosingSeatsFragment seats = (ChoosingSeatsFragment) current(main);
        RecyclerView map = seats.requireView().findViewById(R.id.seat_map);
        await(() -> map.getAdapter() != null && map.getAdapter().getItemCount() > 0
                && seats.requireView().findViewById(R.id.progress_bar).getVisibility() == View.GONE, "no seats");
        // Reserve stays disabled until a new seat is picked.
        assertFalse("no new seat yet", seats.requireView().findViewById(R.id.btn_reserve_now).isEnabled());
        int seat = 0;
        // Picks the first adapter item that is a SeatMapNode of type SEAT not already reserved;
        // other items and node types are skipped.
        while (!(seats.getAdapterItem(seat) instanceof SeatMapNode && "SEAT".equals(((SeatMapNode) seats.getAdapterItem(seat)).getType())
                && !((SeatMapNode) seats.getAdapterItem(seat)).getAlreadyReserved())) seat++;
        SeatMapNode picked = (SeatMapNode) seats.getAdapterItem(seat);
        map.findViewHolderForAdapterPosition(seat).itemView.findViewById(R.id.seat_node_parent).performClick();
        // Tapping the seat adds it to the cart asynchronously; the wait ends once the cart holds
        // exactly one ticket and the node has stopped loading.
        await(() -> ReservationRepo.INSTANCE.getCart() != null && ReservationRepo.INSTANCE.getCart().getTicketsList().size() == 1
                && !picked.isLoading(), "the new seat was not taken");
        // Amount due is new seat price − old seat price + deduction; for example 120 − 100 + 10 =
        // 30.
        double toPay = ReservationRepo.INSTANCE.getCart().getTicketsList().get(0).getPrice() - ticket.getSeatPrice() + deducted;
        seats.requireView().findViewById(R.id.btn_reserve_now).performClick();

        // The summary counts as ready once its tickets list has laid out one child.
        await(() -> current(main) instanceof TicketsSummaryFragment && current(main).getView() != null
                && ((RecyclerView) current(main).requireView().findViewById(R.id.rv_tickets)).getChildCount() == 1, "no summary");
        View summary = current(main).requireView();
        // The total must equal price_format applied to toPay, character for character.
        assertEquals(main.getString(R.string.price_format, toPay), ((TextView) summary.findViewById(R.id.tv_total_value)).getText().toString());
        summary.findViewById(R.id.btn_confirm).performClick();
        await(() -> current(main) instanceof PaymentOptionsFragment && main.findViewById(R.id.pay_button) != null, "no payment options");
        // Wallet payment is chosen and the check box set before pay is pressed.
        main.findViewById(R.id.pay_wallet_radio_btn).performClick();
        ((CompoundButton) main.findViewById(R.id.check_box)).setChecked(true);
        main.findViewById(R.id.pay_button).performClick();

        // The wallet page: asked by the test beforehand, its Pay link pays the order and sends the browser back to the app.
        standIn.answerNextWalletPaymentWith("paid");
        Intent[] opens = new Intent[1];
        await(() -> {
            // Drains the intents Main started until the wallet activity's one appears; others are
            // discarded, and opens[0] keeps a found intent across polls.
            for (Intent next; opens[0] == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(WalletPaymentActivity.class.getName())) opens[0] = next;
            }
            return opens[0] != null;
        }, "no wallet page");
        Intent started = opens[0];
        WalletPaymentActivity wallet = open(Robolectric.buildActivity(WalletPaymentActivity.class, started));
        WebView webPage = wallet.findViewById(R.id.wv_content);
        // Requests the payment URL plus /pay with redirects off, so the redirect's Location header
        // can be handed to the WebView client as if the page navigated there.
        java.net.HttpURLConnection pay = (java.net.HttpURLConnection) new java.net.URL(started.getStringExtra("payment_url") + "/pay").openConnection();
        pay.setInstanceFollowRedirects(false);
        shadowOf(webPage).getWebViewClient().shouldOverrideUrlLoading(webPage, pay.getHeaderField("Location"));
        // Robolectric does not run started activities by itself, so the wallet activity's result
        // code and intent are delivered to Main by hand for the intent Main started.
        shadowOf(main).receiveResult(started, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        await(() -> current(main) instanceof ReservationSuccessFragment, "no confirmation");

        // The success screen's order_id argument names the paid order; its server price must equal
        // toPay within 0.005.
        String order = current(main).requireArguments().getString("order_id");
        assertEquals(toPay, new OrderRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment()))
                .getOrder(order).blockingFirst().getPrice(), 0.005);
        // Seat numbers are strings on tickets and seat nodes but integers in the reserved-seats
        // list, so both are parsed before comparing.
        int oldSeat = Integer.parseInt(ticket.getSeatNumber()), newSeat = Integer.parseInt(picked.getNumbering());
        List<Integer> seatsNow = new ArrayList<>();
        // The customer's tickets must hold the new seat and not the old; the trip's reserved seats
        // are then checked the same way.
        for (SeatTicket held : trips(UPCOMING, null).get(0).getSeatTickets()) seatsNow.add(Integer.valueOf(held.getSeatNumber()));
        assertTrue(seatsNow.toString(), seatsNow.contains(newSeat) && !seatsNow.contains(oldSeat));
        List<Integer> taken = new BusSalonRepo(environment.getRepoEnvironment()).getReservedSeats(ticket.getReferencedTrip().getDepartureStation().getStationId(),
                ticket.getReferencedTrip().getArrivalStation().getStationId(), ticket.getReferencedTrip().getTripId()).blockingFirst().getReservedSeatsList();
        assertTrue(taken.toString(), taken.contains(newSeat) && !taken.contains(oldSeat));
    }

    /** A seat change needs a cart of its own: seats already in the cart are dropped (after the prompt) before the deduction is asked for. */
    @Test
    public void aSeatChangeFirstEmptiesACartHoldingOtherSeats() throws Exception {
        SeatTicket ticket = trips(UPCOMING, null).get(0).getSeatTickets().get(0);
        // The cart's token is kept to read the cart back after it is cleared.
        String cart = CartBooking.cartWithSeats(environment, 1).getToken();
        TripsView view = new TripsView();
        CustomerTripsPresenter presenter = tripsPresenter(view, UPCOMING, null);
        presenter.start();
        // start() must already see a non-empty cart; clearCart must then leave it empty and report
        // the deduction for this very ticket through onDeductedAmountFetchedSuccessfully.
        assertFalse(presenter.isCartEmpty());
        presenter.clearCart(ticket);
        StandIn.awaitAnswer(() -> view.deductedFor != null, view.errors);
        assertEquals(ticket.getSeatTicketId(), view.deductedFor.getSeatTicketId());
        assertTrue(new CartRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment()))
                .getCart(cart).blockingFirst().getTicketsList().isEmpty());
    }

    /** The server's rule: a ticket of a trip already on its way can't be cancelled; the screen stays and shows why. */
    @Test
    public void aTicketOfARunningTripIsNotCancelled() throws Exception {
        SeatTicket ticket = trips(CURRENT, null).get(0).getSeatTickets().get(0);
        // Hosted in TripScreen so a pop would be recorded; popped staying false shows the screen
        // stayed.
        TripScreen activity = TripScreen.open(cancelScreen(ticket));
        activity.findViewById(R.id.btnCancel).performClick();
        StandIn.awaitAnswer(() -> shows(activity.getWindow().getDecorView(), "This trip has already departed."), "no message");
        assertFalse(activity.popped);
        // The current trip is still listed after the refused cancellation.
        assertEquals(1, trips(CURRENT, null).size());
    }

    @Test
    public void aSeatOfARunningTripCannotBeChanged() throws Exception {
        SeatTicket ticket = trips(CURRENT, null).get(0).getSeatTickets().get(0);
        TripsView view = new TripsView();
        CustomerTripsPresenter presenter = tripsPresenter(view, CURRENT, null);
        presenter.start();
        // The server's refusal reaches onFetchingDeductedAmountFailed as its message, and deducted
        // stays null.
        presenter.getDeductedAmount(ticket);
        StandIn.awaitAnswer(() -> view.deductionRefused != null, view.errors);
        assertEquals("This trip has already departed.", view.deductionRefused);
        assertNull(view.deducted);
    }

    /** A past trip's seat tickets (show seats) offer a complaint; its reasons come from the server. */
    @Test
    public void aComplaintAboutAPastTicketIsSentFromItsSeatTicket() throws Exception {
        MainActivity main = mainScreen();
        ((ViewPager) main.findViewById(R.id.vp_my_trips)).setCurrentItem(2);
        // On the past page, show seats opens a dialog of seat tickets whose btn_cancel_ticket
        // button leads to the complaint screen.
        await(() -> shownIn(page(main, PAST_TAB), R.id.tv_show_seats), "no past trip");
        page(main, PAST_TAB).findViewById(R.id.tv_show_seats).performClick();
        Dialog[] tickets = new Dialog[1];
        await(() -> (tickets[0] = ShadowDialog.getLatestDialog()) != null && tickets[0].findViewById(R.id.btn_cancel_ticket) != null, "no complaint button");
        tickets[0].findViewById(R.id.btn_cancel_ticket).performClick();
        await(() -> main.findViewById(R.id.btn_send_complaint) != null, "no complaint screen");

        main.findViewById(R.id.tv_complaint_reason_box).performClick();
        Dialog[] reasons = new Dialog[1];
        // The reasons dialog is told apart from the still-open tickets dialog by identity, and
        // counts as loaded once its list shows five rows from the server.
        await(() -> (reasons[0] = ShadowDialog.getLatestDialog()) != tickets[0] && reasons[0].findViewById(R.id.stations_cities_rv) != null
                && ((ViewGroup) reasons[0].findViewById(R.id.stations_cities_rv)).getChildCount() == 5, "no reasons");
        ((ViewGroup) reasons[0].findViewById(R.id.stations_cities_rv)).getChildAt(0).performClick();
        // Tapping the first row fills the reason box with that reason's text.
        assertEquals("Bus was late", text(main, R.id.tv_complaint_reason_box));
        ((TextView) main.findViewById(R.id.et_complaint_description_box)).setText("Forty minutes late at Nasr City.");
        main.findViewById(R.id.btn_send_complaint).performClick();
        Dialog[] done = new Dialog[1];
        await(() -> (done[0] = ShadowDialog.getLatestDialog()) != null && done[0].findViewById(R.id.btn_done) != null, "no confirmation");
        // Sending opens a done dialog whose message must start with the received text.
        assertTrue(((TextView) done[0].findViewById(R.id.tv_msg)).getText().toString().startsWith("Your complaint was received"));
    }

    /** Both fields are required: each missing one is flagged and nothing is sent. */
    @Test
    public void aComplaintWithoutReasonOrDetailsIsNotSent() throws Exception {
        ComplaintView view = new ComplaintView();
        SendComplaintPresenter presenter = new SendComplaintPresenter(view, "1", environment,
                new ComplaintsRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment())));
        presenter.start();
        // With no reason and empty details both fields are flagged; with a reason only,
        // removeReasonValidationError clears its flag and details stay flagged.
        presenter.sendComplaint(null, "");
        assertTrue(view.reasonRequired);
        assertTrue(view.detailsRequired);
        presenter.sendComplaint("Other", "");
        assertFalse(view.reasonRequired);
        assertTrue(view.detailsRequired);
        // The pause leaves time for any answer a send might have started, so the checks below can
        // confirm nothing was sent and validation errors were never cleared.
        Thread.sleep(300);
        StandIn.awaitAnswer(() -> true, view.errors);
        assertNull(view.sent);
        assertFalse(view.validationCleared);
    }

    /** A screen of the trips tab, hosted in main_container as MainActivity hosts its tabs' screens. */
    public static class TripScreen extends AppCompatActivity implements FragmentNavigationListener {
        /**
         * Set by open() just before the activity is built, because Robolectric creates it from its
         * class and cannot pass the fragment; onCreate reads it.
         */
        private static Fragment next;
        /**
         * Set when the hosted fragment calls popFragment; every other listener callback is
         * ignored.
         */
        boolean popped;

        static TripScreen open(Fragment screen) {
            next = screen;
            return MyTripsJobsTest.open(Robolectric.buildActivity(TripScreen.class));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the AppCompat activity is built with the
            // app's no-action-bar theme.
            setTheme(R.style.AppTheme_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container takes main_container's id because the fragment is added there, as Main
            // hosts its screens.
            container.setId(R.id.main_container);
            setContentView(container);
            // commitNow adds the fragment synchronously, so its views exist when setup() returns.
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
        // The ticket travels to the cancel screen in the arguments built by putToBundle.
        screen.setArguments(CancelTicketFragment.Companion.putToBundle(ticket));
        return screen;
    }

    /** As the app starts with a stored session: the splash, then the screen it opens. */
    private static MainActivity mainScreen() throws InterruptedException {
        // The splash is recorded through open() like every activity here; the intent it starts is
        // polled for because it may come after setup.
        SplashActivity splash = open(Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
        Intent[] next = new Intent[1];
        // next[0] != null short-circuits, so an intent already found is not overwritten by a later
        // poll.
        await(() -> next[0] != null || (next[0] = shadowOf(splash).getNextStartedActivity()) != null, "the splash opened nothing");
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class, next[0]));
        // The main screen opens on booking; the user taps My trips.
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.first_item_nav);
        // Selecting the tab navigates asynchronously, so the test waits for the My trips pager to
        // exist.
        await(() -> main.findViewById(R.id.vp_my_trips) != null, "no My trips tab");
        return main;
    }

    /** The screen the tab's navigation host shows. */
    private static Fragment current(MainActivity main) {
        // The activity's primary navigation fragment is the tab's NavHostFragment, and that host's
        // own primary child is the screen currently shown.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static <T extends Activity> T open(ActivityController<T> controller) {
        // Every activity goes through here so closeScreens can tear it down; setup() takes it
        // through create, start, resume and visible.
        opened.add(controller);
        return controller.setup().get();
    }

    /** The view of the My trips tab showing this trip mode. */
    private static View page(MainActivity main, int mode) {
        // Searches the whole fragment tree, since tab pages sit under nested child managers;
        // returns null if no page of that mode exists yet, which shownIn accepts.
        for (Fragment fragment : all(main.getSupportFragmentManager(), new ArrayList<>())) {
            if (fragment instanceof CustomerTripsFragment && ((CustomerTripsFragment) fragment).getScreenMode() == mode) return fragment.getView();
        }
        return null;
    }

    private static List<Fragment> all(androidx.fragment.app.FragmentManager manager, List<Fragment> found) {
        // Depth-first, each fragment before its children, all gathered into the one list passed
        // in.
        for (Fragment fragment : manager.getFragments()) {
            found.add(fragment);
            all(fragment.getChildFragmentManager(), found);
        }
        return found;
    }

    private static boolean shownIn(View root, int id) {
        return root != null && root.findViewById(id) != null && root.findViewById(id).isShown();
    }

    private static Fragment find(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        // Returns the first instance in depth-first order, a parent before its children, or null
        // if none.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return fragment;
            Fragment inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static void await(java.util.function.BooleanSupplier done, String what) throws InterruptedException {
        StandIn.awaitAnswer(done, what);
    }

    private static void clickLastShown(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        assertFalse("nothing shows " + text, found.isEmpty());
        // Fails when nothing matches, else clicks the last match in depth-first order.
        found.get(found.size() - 1).performClick();
    }

    private static void collect(View view, String text, List<View> found) {
        // Same match rule as shows(), but every match is collected rather than stopping at the
        // first.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    private static TrackTripFragment trackingScreen(TripTicket trip) {
        TrackTripFragment screen = new TrackTripFragment();
        // getTripDetails converts the ticket into what putToBundle takes.
        screen.setArguments(TrackTripFragment.Companion.putToBundle(ModelsUtilitiesKt.getTripDetails(trip)));
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the owner's own class, not its superclasses; any
            // reflective failure becomes an AssertionError so the test fails.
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

    /**
     * Fetches through the presenter rather than the screens and returns the first list handed to
     * loadListFromScratch.
     */
    private List<TripTicket> trips(int mode, String year) throws InterruptedException {
        TripsView view = new TripsView();
        CustomerTripsPresenter presenter = tripsPresenter(view, mode, year);
        presenter.start();
        StandIn.awaitAnswer(() -> view.trips != null, view.errors);
        return view.trips;
    }

    private CustomerTripsPresenter tripsPresenter(TripsView view, int mode, String year) {
        // Both repositories share one CustomerLocalRepo over the test's environment.
        CustomerLocalRepo customers = new CustomerLocalRepo(environment.getRepoEnvironment());
        return new CustomerTripsPresenter(view, environment, mode, year,
                new CustomerTicketsRepo(environment.getRepoEnvironment(), customers),
                new CartRepo(environment.getRepoEnvironment(), customers));
    }

    /**
     * Loading and online callbacks do nothing, while offline, forced logout, connection and error
     * callbacks append to errors, which the waits receive.
     */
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
        /**
         * Each field stays null until its callback arrives, which is what the waits poll on.
         */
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
        /**
         * The flags follow the validation callbacks: set by the show calls, cleared by the remove
         * calls; sent stays null unless a send succeeds.
         */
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
