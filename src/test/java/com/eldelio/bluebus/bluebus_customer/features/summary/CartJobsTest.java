package com.eldelio.bluebus.bluebus_customer.features.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.SeatMapComponent;
import com.dalderel.bluebuscustomer.data.model.SeatMapNode;
import com.dalderel.bluebuscustomer.data.model.TripTicket;
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse;
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo;
import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity;
import com.eldelio.bluebus.bluebus_customer.features.choosingSeats.ChoosingSeatsFragment;
import com.eldelio.bluebus.bluebus_customer.features.splash.SplashActivity;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.parameters.TripSearchFragment;
import com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet.CitiesBottomSheet;
import com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet.Genre;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.TripSearchResultsFragment;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.trips_is_present.trips.TripsFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Reviewing the cart from the app's start (issue 7, job 1): search, one seat, reserve, the cart with its trip, a promo code typed and applied. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    private static StandIn standIn;
    private final List<String> errors = new ArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandIn.start(3600, 1209600);
        System.setProperty("bluebus.api.url", standIn.graphQLUrl());
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        System.clearProperty("bluebus.api.url");
        standIn.stop();
    }

    @Before
    public void freshState() throws ReflectiveOperationException {
        CartBooking.freshState();
    }

    @Test
    public void aReservedSeatShowsInTheCartAndAPromoCodeLowersItsTotal() throws Exception {
        CartBooking.logIn(CartBooking.environment());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        StandIn.awaitAnswer(() -> shadowOf(splash).peekNextStartedActivity() != null, errors);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TripSearchFragment search = (TripSearchFragment) current(main);
        pickStation(search, R.id.scv_source, "Ramses");
        pickStation(search, R.id.scv_destination, "Sidi Gaber");
        search.requireView().findViewById(R.id.scv_travel_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        search.requireView().findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(errors + " " + current(main), current(main) instanceof TripSearchResultsFragment);
        TripSearchResultsFragment results = (TripSearchResultsFragment) current(main);
        StandIn.awaitAnswer(() -> results.requireView().findViewById(R.id.group_trips).getVisibility() == View.VISIBLE, errors);
        TripsFragment going = results.getViewPagerAdapter().getTripsFragment(0);
        StandIn.awaitAnswer(() -> going.getView() != null
                && ((RecyclerView) going.requireView().findViewById(R.id.rv_trips)).findViewHolderForAdapterPosition(0) != null, errors);
        ((RecyclerView) going.requireView().findViewById(R.id.rv_trips)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_choose_seat).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ChoosingSeatsFragment seats = (ChoosingSeatsFragment) current(main);
        RecyclerView map = seats.requireView().findViewById(R.id.seat_map);
        StandIn.awaitAnswer(() -> map.getAdapter() != null && map.getAdapter().getItemCount() > 0
                && seats.requireView().findViewById(R.id.progress_bar).getVisibility() == View.GONE, errors);
        clickFreeSeat(seats, map);
        seats.requireView().findViewById(R.id.btn_reserve_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(String.valueOf(current(main)), current(main) instanceof TicketsSummaryFragment);
        TicketsSummaryFragment cart = (TicketsSummaryFragment) current(main);
        StandIn.awaitAnswer(() -> trips(cart).getItemCount() == 1, errors);
        TripTicket trip = trips(cart).getItem(0);
        double total = trip.getTotal();
        assertEquals(1, trip.getSeatTickets().size());
        assertEquals("Ramses", trip.getDepartureStation().getName());

        cart.requireView().findViewById(R.id.tv_add_promo_code).performClick();
        ((EditText) cart.requireView().findViewById(R.id.ed_promo_code)).setText("WELCOME10");
        cart.requireView().findViewById(R.id.btnApplyPromo).performClick();
        StandIn.awaitAnswer(() -> cart.requireView().findViewById(R.id.tv_promo_code_success).getVisibility() == View.VISIBLE, errors);
        assertEquals(main.getString(R.string.promo_success_format, "WELCOME10"),
                ((TextView) cart.requireView().findViewById(R.id.tv_promo_code_success)).getText().toString());
        TripTicket discounted = trips(cart).getItem(0);
        assertEquals(total, discounted.getOldTotalPrice(), 0.001);
        assertEquals(total * 0.9, discounted.getTotal(), 0.01);
    }

    private void clickFreeSeat(ChoosingSeatsFragment seats, RecyclerView map) throws Exception {
        for (int position = 0; position < map.getAdapter().getItemCount(); position++) {
            SeatMapComponent item = seats.getAdapterItem(position);
            if (item instanceof SeatMapNode && "SEAT".equals(((SeatMapNode) item).getType())
                    && !((SeatMapNode) item).getAlreadyReserved() && !((SeatMapNode) item).getSelected()) {
                RecyclerView.ViewHolder holder = map.findViewHolderForAdapterPosition(position);
                assertNotNull("seat at " + position + " not laid out", holder);
                holder.itemView.findViewById(R.id.seat_node_parent).performClick();
                StandIn.awaitAnswer(() -> ReservationRepo.INSTANCE.getCart() != null
                        && ReservationRepo.INSTANCE.getCart().getTicketsList().size() == 1 && !((SeatMapNode) item).isLoading(), errors);
                return;
            }
        }
        throw new AssertionError("no free seat");
    }

    private void pickStation(TripSearchFragment search, int card, String stationName) throws Exception {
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

    private static TicketsSummaryAdapter trips(TicketsSummaryFragment cart) {
        return (TicketsSummaryAdapter) ((RecyclerView) cart.requireView().findViewById(R.id.rv_tickets)).getAdapter();
    }

    private static Fragment current(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
