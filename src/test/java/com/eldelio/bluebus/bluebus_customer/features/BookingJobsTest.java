/*
 * Drives the booking flow end to end under Robolectric against the StandIn GraphQL service: a
 * stored login, the splash, MainActivity, the trip search form, round-trip results, the seat map
 * and cart, and the pending unpaid order prompt. Each test enters through startMain, which logs in
 * with LoginRepo, saves the session and customer, runs SplashActivity, and builds MainActivity
 * from the intent the splash started. The ReservationRepo.INSTANCE singleton and
 * GraphQLModule.AppLanguage are shared process-wide, so freshState resets them before every test.
 * Waiting is done by polling conditions with StandIn.awaitAnswer, and the main looper is idled
 * after taps so the work they post runs. The static helpers seatMap, clickFreeSeat, pickStation,
 * pickDate, current and startMainScreen are reachable from other test classes; InformationJobsTest
 * calls pickDate.
 */
package com.eldelio.bluebus.bluebus_customer.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.Cart;
import com.dalderel.bluebuscustomer.data.model.SeatMapComponent;
import com.dalderel.bluebuscustomer.data.model.SeatMapNode;
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse;
import com.dalderel.bluebuscustomer.data.model.response.LoginResponse;
import com.dalderel.bluebuscustomer.data.model.response.OrderResponse;
import com.dalderel.bluebuscustomer.data.model.response.SeatClass;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.login.LoginRepo;
import com.dalderel.bluebuscustomer.data.repo.order.OrderRepo;
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo;
import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.common.App;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity;
import com.eldelio.bluebus.bluebus_customer.features.choosingSeats.ChoosingSeatsFragment;
import com.eldelio.bluebus.bluebus_customer.features.payment_options.PaymentOptionsFragment;
import com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet.CitiesBottomSheet;
import com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet.Genre;
import com.eldelio.bluebus.bluebus_customer.features.splash.SplashActivity;
import com.eldelio.bluebus.bluebus_customer.features.summary.CartBooking;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.parameters.TripSearchFragment;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.TripSearchResultsFragment;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.trips_is_present.trips.TripsFragment;
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods;
import com.dalderel.bluebuscustomer.type.OrderStatus;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Booking from the app's start: stored session, splash, main screen, trip search, results, seats. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /**
     * One StandIn instance serves every test in the class: it is started once in startStandIn and
     * stopped once in stopStandIn.
     */
    private static StandIn standIn;
    /**
     * Handed to every StandIn.awaitAnswer call in this class, including the calls made inside the
     * static helpers that take it as a parameter.
     */
    private final List<String> errors = new ArrayList<>();
    /**
     * The controller of the MainActivity most recently built by startMain. It is kept so tests can
     * drive the lifecycle with pause() and resume() and watch the screen reload.
     */
    private ActivityController<MainActivity> mainScreen;
    /**
     * Set only by placePendingOrder. orderId is used to look the order up through
     * OrderRepo.getOrder; orderNumber is compared with the payment screen's argument and passed to
     * cancelUnpaidOrder.
     */
    private String orderId, orderNumber;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Started before any test so that every login, search and order in this class is answered
        // by it.
        standIn = StandIn.start(3600, 1209600);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    @Before
    public void freshState() throws ReflectiveOperationException {
        // Runs before every test, ahead of the login in startMain, so the stored preferences begin
        // empty for each test.
        StandIn.forgetStoredPreferences();
        // The lang header's value, for the login made before any activity opens.
        GraphQLModule.AppLanguage = "en";
        // ReservationRepo.INSTANCE lives as long as the process, so its contents and cart token
        // are reset here. The first test relies on the token being null at this point: a non-null
        // token later proves the main screen fetched one.
        ReservationRepo.INSTANCE.clear();
        ReservationRepo.INSTANCE.setCartToken(null);
    }

    @Test
    public void theMainScreenOpensOnTheTripSearchTabOfFive() throws Exception {
        MainActivity main = startMain();

        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // The bottom navigation holds five items and opens on the third.
        assertEquals(5, tabs.getMenu().size());
        assertEquals(R.id.third_item_nav, tabs.getSelectedItemId());
        assertTrue(current(main) instanceof TripSearchFragment);
        // The app bar is hidden while the trip search is the shown destination.
        assertEquals(View.GONE, main.findViewById(R.id.app_bar).getVisibility());
        // The cart token was nulled in freshState, so it only becomes non-null once the main
        // screen has obtained a cart.
        StandIn.awaitAnswer(() -> ReservationRepo.INSTANCE.getCartToken() != null, errors);
    }

    @Test
    public void anEmptySearchAndAReturnBeforeTheDepartureShowTheirMessages() throws Exception {
        MainActivity main = startMain();
        Fragment search = current(main);

        // With nothing filled in, one tap of search must put an error under each of the three
        // required cards. error() also asserts that each error view is visible.
        search.requireView().findViewById(R.id.search_button).performClick();
        assertEquals(main.getString(R.string.msg_empty_source_city), error(search, R.id.scv_source));
        assertEquals(main.getString(R.string.msg_empty_destination_city), error(search, R.id.scv_destination));
        assertEquals(main.getString(R.string.msg_empty_departure_date), error(search, R.id.scv_travel_date));

        // The departure is 3 days ahead and the return only 2. Tapping tv_choose_return_date
        // before picking the return date follows the same order that search() uses. The result is
        // a return before the departure, which must be flagged on the return card.
        pickDate(search, R.id.scv_travel_date, 3);
        search.requireView().findViewById(R.id.tv_choose_return_date).performClick();
        pickDate(search, R.id.scv_return_date, 2);
        search.requireView().findViewById(R.id.search_button).performClick();
        assertEquals(main.getString(R.string.msg_departure_date_after_return_date), error(search, R.id.scv_return_date));
        // The failed validation must leave the app on the search form instead of navigating to the
        // results.
        assertTrue(current(main) instanceof TripSearchFragment);
    }

    @Test
    public void aRoundTripSearchShowsGoingAndReturningTripsAndFiltersByClass() throws Exception {
        MainActivity main = startMain();
        // search() picks Ramses to Sidi Gaber with a return date, so the results carry two tabs.
        TripSearchResultsFragment results = search(main);

        TabLayout tabs = results.requireView().findViewById(R.id.tl_trips);
        assertEquals(2, tabs.getTabCount());
        assertEquals(main.getString(R.string.going), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.returning), tabs.getTabAt(1).getText().toString());
        RecyclerView going = tripsList(results, 0);
        assertTrue(going.getAdapter().getItemCount() > 0);
        // tripsList has already waited for position 0 to be laid out, so its view holder is not
        // null here.
        View row = going.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.tv_source_station)).getText().toString().contains("Ramses"));
        // Each bus in the seed has two seat classes, so the first trip's row shows two prices.
        assertEquals("a price for each of the bus's two classes", 2, ((ViewGroup) row.findViewById(R.id.ll_degrees_prices)).getChildCount());

        // The class sheet is not driven through its list. Instead, the classes are read from the
        // sheet's "items" argument, and the last one is reported through onSeatClassSelected, as
        // the sheet itself would report it.
        results.requireView().findViewById(R.id.degree_card).performClick();
        StandIn.awaitAnswer(() -> results.getChildFragmentManager().findFragmentByTag("SelectorBottomSheet") != null, errors);
        List<SeatClass> classes = results.getChildFragmentManager().findFragmentByTag("SelectorBottomSheet")
                .requireArguments().getParcelableArrayList("items");
        SeatClass chosen = classes.get(classes.size() - 1);
        results.onSeatClassSelected(classes.size() - 1, chosen);
        // Running the posted work applies the filter before the label and the list are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chosen.getName(), ((TextView) results.requireView().findViewById(R.id.allDegree)).getText().toString());
        RecyclerView filtered = tripsList(results, 0);
        // getChildCount counts only the rows currently attached to the RecyclerView, not every
        // adapter item. Each of those rows must list the chosen class among its class names.
        for (int trip = 0; trip < filtered.getChildCount(); trip++) {
            ViewGroup names = filtered.getChildAt(trip).findViewById(R.id.ll_degrees_names);
            boolean hasClass = false;
            for (int name = 0; name < names.getChildCount(); name++) {
                hasClass |= ((TextView) names.getChildAt(name).findViewById(R.id.tv_degree_name)).getText().toString().contains(chosen.getName());
            }
            assertTrue("every trip left offers " + chosen.getName(), hasClass);
        }
    }

    @Test
    public void seatsOfTwoClassesGoToTheCartUpToTenThenTheReturnTripFollows() throws Exception {
        MainActivity main = startMain();
        TripSearchResultsFragment results = search(main);
        RecyclerView going = tripsList(results, 0);
        // Tapping choose seat on the first going trip navigates to ChoosingSeatsFragment. seatMap
        // then waits until the map has loaded.
        going.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_choose_seat).performClick();
        ChoosingSeatsFragment seats = seatMap(main, errors);
        RecyclerView map = seats.requireView().findViewById(R.id.seat_map);

        // One seat of class id 1 and one of class id 2, bringing the cart to 1 and then 2 tickets.
        // The expected total is written as the two seat prices, 180.0 + 120.0 = 300.0. The seat
        // screen's total and the main screen's cart bar must both show it formatted with
        // price_format.
        clickFreeSeat(seats, map, 1, 1, errors);
        clickFreeSeat(seats, map, 2, 2, errors);
        assertEquals(main.getString(R.string.price_format, 180.0 + 120.0),
                ((TextView) seats.requireView().findViewById(R.id.tv_total_value)).getText().toString());
        assertEquals(main.getString(R.string.price_format, 300.0),
                ((TextView) main.findViewById(R.id.tv_total_cart_price_value)).getText().toString());

        // Here inCart is the ticket count expected after each tap, so this loop adds 8 more seats
        // (counts 3 through 10).
        for (int inCart = 3; inCart <= 10; inCart++) {
            clickFreeSeat(seats, map, 2, inCart, errors);
        }
        // An eleventh tap with the expected count still 10: the cart must not grow. The wait in
        // clickFreeSeat succeeds once the tapped seat stops loading with the count unchanged, and
        // the hold message then shows the limit warning.
        clickFreeSeat(seats, map, 2, 10, errors);
        assertEquals(main.getString(R.string.msg_warn_exceeded_book_limit),
                ((TextView) seats.requireView().findViewById(R.id.tv_seat_will_be_held_msg)).getText().toString());

        // With a return date in the search, reserving the going seats leads back to the results
        // for the return trip.
        seats.requireView().findViewById(R.id.btn_reserve_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof TripSearchResultsFragment);

        // The return trip at 07:30 in two days carries the seeded order's seat 7, shown taken.
        TripSearchResultsFragment back = (TripSearchResultsFragment) current(main);
        // The results fragment is a new destination, so both its view and its visible trip group
        // are awaited before the returning tab is read.
        StandIn.awaitAnswer(() -> back.getView() != null && back.requireView().findViewById(R.id.group_trips).getVisibility() == View.VISIBLE, errors);
        RecyclerView returning = tripsList(back, 1);
        // Finds the index of the first return trip leaving at 07:30 in ReservationRepo's list and
        // uses it as the adapter position on tab 1. If no trip matches, get(early) eventually
        // throws IndexOutOfBoundsException and the test fails there.
        int early = 0;
        while (!ReservationRepo.INSTANCE.getReturnTrips().get(early).getFromTime().startsWith("07:30")) {
            early++;
        }
        returning.findViewHolderForAdapterPosition(early).itemView.findViewById(R.id.tv_choose_seat).performClick();
        ChoosingSeatsFragment returnSeats = seatMap(main, errors);
        // Every seat node on the return map must be marked already reserved exactly when its
        // numbering is "7". For example, seat "7" must report true and seat "8" false.
        for (int position = 0; position < ((RecyclerView) returnSeats.requireView().findViewById(R.id.seat_map)).getAdapter().getItemCount(); position++) {
            SeatMapComponent item = returnSeats.getAdapterItem(position);
            if (item instanceof SeatMapNode && "SEAT".equals(((SeatMapNode) item).getType())) {
                assertEquals("seat " + ((SeatMapNode) item).getNumbering(), "7".equals(((SeatMapNode) item).getNumbering()), ((SeatMapNode) item).getAlreadyReserved());
            }
        }
        // The limit of ten is per trip: the return trip still takes a seat.
        clickFreeSeat(returnSeats, returnSeats.requireView().findViewById(R.id.seat_map), null, 11, errors);
    }

    @Test
    public void deselectingAChosenSeatAsksToDiscardThemAllAndDiscardingEmptiesTheCart() throws Exception {
        MainActivity main = startMain();
        TripSearchResultsFragment results = search(main);
        tripsList(results, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_choose_seat).performClick();
        ChoosingSeatsFragment seats = seatMap(main, errors);
        RecyclerView map = seats.requireView().findViewById(R.id.seat_map);
        // Builds the same two-seat cart of 300.0 as the previous test, which gives the discard
        // prompt something to discard.
        clickFreeSeat(seats, map, 1, 1, errors);
        clickFreeSeat(seats, map, 2, 2, errors);
        assertChosen(main, seats, 2, 300.0);

        // Back from the background the map reloads; the chosen seats and their total stay.
        mainScreen.pause().resume();
        // Waits for the map to load again after the resume. The return value is dropped, and the
        // seats reference taken before the pause is the one checked.
        seatMap(main, errors);
        assertChosen(main, seats, 2, 300.0);

        // Tapping a seat that is already in the cart does not just remove it. It opens a
        // MaterialDialog asking whether to discard all tickets.
        tapChosenSeat(seats, map);
        MaterialDialog discard = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_discard_all_tickets), discard.getTitleView().getText().toString());
        // The negative button keeps everything: the cart still holds 2 tickets, and the seat's
        // icon stays activated.
        discard.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ReservationRepo.INSTANCE.getCart().getTicketsList().size());
        assertTrue("the kept seat still shows chosen", chosenSeat(seats, map).findViewById(R.id.iv_seat).isActivated());

        // The token is remembered so the test can prove afterwards that discarding replaced the
        // cart instead of emptying the old one.
        String oldCart = ReservationRepo.INSTANCE.getCartToken();
        tapChosenSeat(seats, map);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Discarding navigates back to the results and sets the cart bar to price_format of 0.0.
        // The wait needs both conditions because the navigation and the price update can arrive
        // separately.
        StandIn.awaitAnswer(() -> current(main) instanceof TripSearchResultsFragment
                && main.getString(R.string.price_format, 0.0).equals(((TextView) main.findViewById(R.id.tv_total_cart_price_value)).getText().toString()), errors);
        assertFalse(oldCart.equals(ReservationRepo.INSTANCE.getCartToken()));
        // The seats line uses the plural resource with a quantity of 0.
        assertEquals(main.getResources().getQuantityString(R.plurals.seats_number_format, 0, 0),
                ((TextView) main.findViewById(R.id.tv_seats_number)).getText().toString());
    }

    @Test
    public void aPendingUnpaidOrderIsOfferedOnResumeAndItsCancelButtonCancelsIt() throws Exception {
        // The unpaid order is placed before the app starts, so the main screen finds it while
        // loading.
        Cart ordered = placePendingOrder();
        MainActivity main = startMain();
        // Waits until the offer dialog is showing with a title that carries the ordered cart's
        // full total.
        MaterialDialog offer = pendingOrderOffer(main, ordered);
        assertNull("28 is this build: no update asked", current(main).getChildFragmentManager().findFragmentByTag("tag"));

        // The negative button cancels the order. The toast confirms it on screen, and OrderRepo
        // confirms the status with StandIn.
        offer.getActionButton(DialogAction.NEGATIVE).performClick();
        StandIn.awaitAnswer(() -> main.getString(R.string.order_is_cancelled_msg).equals(ShadowToast.getTextOfLatestToast()), errors);
        assertEquals(OrderStatus.CANCELLED, orders().getOrder(orderId).blockingFirst().getStatus());

        // Back on the trip search, the cancelled order is not offered again.
        ReservationRepo.INSTANCE.setCurrentVersionCode(null);
        // The version code was nulled just above, so once it is non-null again the resume has
        // repeated its loads. The one-second sleep and the idle give any pending-order check time
        // to finish. The latest dialog must then be the dismissed offer and not a new one.
        mainScreen.pause().resume();
        StandIn.awaitAnswer(() -> ReservationRepo.INSTANCE.getCurrentVersionCode() != null, errors);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPendingUnpaidOrdersPayButtonOpensItsPaymentOptions() throws Exception {
        Cart ordered = placePendingOrder();
        MainActivity main = startMain();
        // The positive button opens the payment options for that order. The arguments must carry
        // its order number and the flag marking the popup as the way in.
        pendingOrderOffer(main, ordered).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            assertTrue(current(main) instanceof PaymentOptionsFragment);
            assertEquals(orderNumber, current(main).requireArguments().getString(PaymentOptionsFragment.ORDER_NUMBER_BUNDLE_KEY));
            assertTrue(current(main).requireArguments().getBoolean(PaymentOptionsFragment.FROM_PROCEED_WITH_PAYMENT_POPUP));
        } finally {
            // The order is cancelled even when an assertion fails, so it is not left pending on
            // the shared StandIn for later tests.
            orders().cancelUnpaidOrder(orderNumber).blockingFirst();
        }
    }

    /** A cash order of one seat, as the payment options screen places it, left unpaid. */
    private Cart placePendingOrder() throws Exception {
        // Logs in through CartBooking's environment and builds a cart with one seat, then places a
        // cash order for the current cart token with an empty second argument.
        BlueBusPresenterEnvironment environment = CartBooking.environment();
        CartBooking.logIn(environment);
        Cart cart = CartBooking.cartWithSeats(environment, 1);
        OrderResponse placed = orders().placeOrder(ReservationRepo.INSTANCE.getCartToken(), "", OrderPaymentMethods.CASH).blockingFirst();
        // Fails with the server's message if the order was not accepted.
        assertTrue(placed.getMessage(), placed.getStatus());
        orderId = placed.getOrderId();
        orderNumber = placed.getOrderNumber();
        // The repository is emptied so the app starts with no cart, and the order exists only on
        // the StandIn side. The returned cart is kept only so the offer's title can be matched.
        ReservationRepo.INSTANCE.clear();
        ReservationRepo.INSTANCE.setCartToken(null);
        ReservationRepo.INSTANCE.setCart(null);
        return cart;
    }

    private MaterialDialog pendingOrderOffer(MainActivity main, Cart ordered) throws Exception {
        // The expected title is msg_pending_order_exist formatted with the cart's full total. The
        // wait checks type, visibility and exact title, so an earlier or different dialog does not
        // satisfy it.
        String title = String.format(main.getString(R.string.msg_pending_order_exist), ordered.getFullTotal());
        StandIn.awaitAnswer(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()), errors);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static OrderRepo orders() {
        // A new OrderRepo is built on every call, from CartBooking's environment and a
        // CustomerLocalRepo over the same repo environment.
        BlueBusPresenterEnvironment environment = CartBooking.environment();
        return new OrderRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment()));
    }

    private static void assertChosen(MainActivity main, ChoosingSeatsFragment seats, int count, double total) {
        // Four places must agree: the chosen-seats list size, the seat screen total, the cart bar
        // total, and the plural seat count on the main screen.
        assertEquals(count, ((RecyclerView) seats.requireView().findViewById(R.id.rv_chosen_seats)).getAdapter().getItemCount());
        assertEquals(main.getString(R.string.price_format, total), ((TextView) seats.requireView().findViewById(R.id.tv_total_value)).getText().toString());
        assertEquals(main.getString(R.string.price_format, total), ((TextView) main.findViewById(R.id.tv_total_cart_price_value)).getText().toString());
        assertEquals(main.getResources().getQuantityString(R.plurals.seats_number_format, count, count),
                ((TextView) main.findViewById(R.id.tv_seats_number)).getText().toString());
    }

    private static void tapChosenSeat(ChoosingSeatsFragment seats, RecyclerView map) {
        // The click goes to seat_node_parent, the same view clickFreeSeat taps. Idling runs
        // whatever the tap posted, such as the discard dialog.
        chosenSeat(seats, map).findViewById(R.id.seat_node_parent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first seat of the map that is in the cart. */
    private static View chosenSeat(ChoosingSeatsFragment seats, RecyclerView map) {
        // Walks the adapter in order and returns the first SEAT node whose selected flag is set.
        // If that position is not laid out, findViewHolderForAdapterPosition returns null and the
        // itemView access throws.
        for (int position = 0; position < map.getAdapter().getItemCount(); position++) {
            SeatMapComponent item = seats.getAdapterItem(position);
            if (item instanceof SeatMapNode && "SEAT".equals(((SeatMapNode) item).getType()) && ((SeatMapNode) item).getSelected()) {
                return map.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no chosen seat on the map");
    }

    public static ChoosingSeatsFragment seatMap(MainActivity main, List<String> errors) throws Exception {
        // Idling first lets a pending navigation land before the shown destination is checked. The
        // map counts as loaded only when it has items and the progress bar is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof ChoosingSeatsFragment);
        ChoosingSeatsFragment seats = (ChoosingSeatsFragment) current(main);
        RecyclerView map = seats.requireView().findViewById(R.id.seat_map);
        StandIn.awaitAnswer(() -> map.getAdapter() != null && map.getAdapter().getItemCount() > 0
                && seats.requireView().findViewById(R.id.progress_bar).getVisibility() == View.GONE, errors);
        return seats;
    }

    /** Taps the first free seat of the class (of any class when null) on the map, then waits until the cart holds the given count. */
    public static void clickFreeSeat(ChoosingSeatsFragment seats, RecyclerView map, Integer seatTypeId, int ticketsAfter, List<String> errors)
            throws Exception {
        // A seat qualifies when it is a SEAT node that is neither already reserved nor selected,
        // and either seatTypeId is null or its seat type id equals seatTypeId. After the tap, the
        // wait needs a cart, exactly ticketsAfter tickets, and the tapped node no longer loading.
        // A seat that is not laid out fails the assertNotNull instead of being skipped.
        for (int position = 0; position < map.getAdapter().getItemCount(); position++) {
            SeatMapComponent item = seats.getAdapterItem(position);
            if (item instanceof SeatMapNode && "SEAT".equals(((SeatMapNode) item).getType())
                    && !((SeatMapNode) item).getAlreadyReserved() && !((SeatMapNode) item).getSelected()
                    && (seatTypeId == null || seatTypeId.equals(((SeatMapNode) item).getSeatTypeId()))) {
                RecyclerView.ViewHolder holder = map.findViewHolderForAdapterPosition(position);
                assertNotNull("seat at " + position + " not laid out", holder);
                holder.itemView.findViewById(R.id.seat_node_parent).performClick();
                StandIn.awaitAnswer(() -> ReservationRepo.INSTANCE.getCart() != null
                        && ReservationRepo.INSTANCE.getCart().getTicketsList().size() == ticketsAfter && !((SeatMapNode) item).isLoading(), errors);
                return;
            }
        }
        throw new AssertionError("no free seat of class " + seatTypeId);
    }

    /** Ramses to Sidi Gaber tomorrow, back the day after, through the search form. */
    private TripSearchResultsFragment search(MainActivity main) throws Exception {
        // The cast assumes the search form is the shown destination and throws ClassCastException
        // otherwise.
        TripSearchFragment search = (TripSearchFragment) current(main);
        pickStation(search, R.id.scv_source, "Ramses", errors);
        pickStation(search, R.id.scv_destination, "Sidi Gaber", errors);
        // Tomorrow for the departure and the day after for the return. The return card is revealed
        // by tv_choose_return_date before its date is picked.
        pickDate(search, R.id.scv_travel_date, 1);
        search.requireView().findViewById(R.id.tv_choose_return_date).performClick();
        pickDate(search, R.id.scv_return_date, 2);
        search.requireView().findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof TripSearchResultsFragment);
        TripSearchResultsFragment results = (TripSearchResultsFragment) current(main);
        StandIn.awaitAnswer(() -> results.requireView().findViewById(R.id.group_trips).getVisibility() == View.VISIBLE, errors);
        return results;
    }

    private RecyclerView tripsList(TripSearchResultsFragment results, int tab) throws Exception {
        // Tab 0 holds the going trips and tab 1 the returning trips, as the callers use them. The
        // wait ends only when row 0 has a view holder, so callers can read position 0 directly.
        TripsFragment going = results.getViewPagerAdapter().getTripsFragment(tab);
        StandIn.awaitAnswer(() -> going.getView() != null
                && ((RecyclerView) going.requireView().findViewById(R.id.rv_trips)).findViewHolderForAdapterPosition(0) != null, errors);
        return going.requireView().findViewById(R.id.rv_trips);
    }

    /** Opens the stations sheet from the card and picks the station as the sheet's list does. */
    public static void pickStation(TripSearchFragment search, int card, String stationName, List<String> errors) throws Exception {
        // The stations come from the sheet's "items" argument: a list of Genre, each holding
        // CityStationResponse items. The first station whose name matches exactly is reported
        // through onItemSelected, and the sheet is then dismissed. A name that is not offered
        // fails with an AssertionError.
        search.requireView().findViewById(card).performClick();
        StandIn.awaitAnswer(() -> search.getChildFragmentManager().findFragmentByTag("CitiesBottomSheet") != null, errors);
        CitiesBottomSheet sheet = (CitiesBottomSheet) search.getChildFragmentManager().findFragmentByTag("CitiesBottomSheet");
        ArrayList<Genre> cities = sheet.requireArguments().getParcelableArrayList("items");
        for (Genre city : cities) {
            for (CityStationResponse station : city.getItems()) {
                if (station.getStationName().equals(stationName)) {
                    search.onItemSelected(station);
                    sheet.dismiss();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError(stationName + " not offered");
    }

    /** Taps the card's date and picks the day that many days ahead. */
    public static void pickDate(Fragment search, int card, int daysAhead) {
        // The picker is taken as the latest dialog opened by the card's tap. Calendar.add rolls
        // over month and year, so with daysAhead 1 on January 31 it picks February 1. Pressing the
        // positive button and idling applies the date to the form.
        search.requireView().findViewById(card).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(Fragment search, int card) {
        // tv_error is looked up inside the card, so each card reports its own message. Visibility
        // is asserted before the text is returned.
        TextView error = search.requireView().findViewById(card).findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        return error.getText().toString();
    }

    public static Fragment current(MainActivity main) {
        // The activity's primary navigation fragment is the NavHostFragment, and its own primary
        // child is the destination being shown.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Logs the demo customer in on the stand-in, stores the session, and follows the splash to the main screen. */
    private MainActivity startMain() throws Exception {
        mainScreen = startMainScreen(errors);
        return mainScreen.get();
    }

    static ActivityController<MainActivity> startMainScreen(List<String> errors) throws Exception {
        // The session and customer are saved before the splash runs, so the splash finds a
        // logged-in customer. The login token is passed as both tokens.
        App app = ApplicationProvider.getApplicationContext();
        BlueBusPresenterEnvironment environment = app.getPresenterEnvironmentComponent().presenterEnvironment();
        LoginResponse login = new LoginRepo(environment.getRepoEnvironment()).login("01000000001", "secret123").blockingFirst();
        environment.getSessionService().saveSession(login.getToken(), login.getToken(), login.getCustomer().getId());
        new CustomerLocalRepo(environment.getRepoEnvironment()).saveCustomer(login.getCustomer());

        // The splash is launched with the launcher's MAIN intent, and the test waits until it has
        // started its next activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        StandIn.awaitAnswer(() -> shadowOf(splash).peekNextStartedActivity() != null, errors);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the splash's own intent, so whatever that intent carries
        // reaches the main screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
