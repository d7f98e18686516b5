package com.eldelio.bluebus.bluebus_customer.features.summary;

import androidx.test.core.app.ApplicationProvider;

import com.apollographql.apollo.api.Input;
import com.dalderel.bluebuscustomer.data.model.Cart;
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse;
import com.dalderel.bluebuscustomer.data.model.response.LoginResponse;
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.login.LoginRepo;
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo;
import com.dalderel.bluebuscustomer.data.repo.trip.search.TripSearchCitiesRepo;
import com.dalderel.bluebuscustomer.data.repo.trip.search.TripSearchRepo;
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery;
import com.dalderel.bluebuscustomer.type.NodeType;
import com.dalderel.bluebuscustomer.type.TicketsInfo;
import com.eldelio.bluebus.bluebus_customer.common.App;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Test helper for the cart and order jobs: what a user does before the cart screen,
 * done through the app's own repos on the stand-in: log in as its demo customer (session and
 * customer stored as the login screen stores them), open a cart, and hold seats of one trip
 * (as the seat map's "reserve" does). Each booking takes another day's trip so seats never clash.
 */
public final class CartBooking {

    private static int daysAhead = 2;

    private CartBooking() {
    }

    public static BlueBusPresenterEnvironment environment() {
        App app = ApplicationProvider.getApplicationContext();
        return app.getPresenterEnvironmentComponent().presenterEnvironment();
    }

    /** The state a new app start has: no stored preferences, no reservation, English requests. */
    public static void freshState() throws ReflectiveOperationException {
        StandIn.forgetStoredPreferences();
        GraphQLModule.AppLanguage = "en";
        ReservationRepo.INSTANCE.clear();
        ReservationRepo.INSTANCE.setCartToken(null);
        ReservationRepo.INSTANCE.setCart(null);
    }

    public static void logIn(BlueBusPresenterEnvironment environment) throws java.io.IOException {
        LoginResponse response = new LoginRepo(environment.getRepoEnvironment()).login("01000000001", "secret123").blockingFirst();
        environment.getSessionService().saveSession(response.getToken(), response.getToken(), response.getCustomer().getId());
        new CustomerLocalRepo(environment.getRepoEnvironment()).saveCustomer(response.getCustomer());
    }

    /** A new cart holding the given number of seats on one Ramses to Sidi Gaber trip. */
    public static Cart cartWithSeats(BlueBusPresenterEnvironment environment, int seats) {
        CustomerLocalRepo customerLocalRepo = new CustomerLocalRepo(environment.getRepoEnvironment());
        CartRepo cartRepo = new CartRepo(environment.getRepoEnvironment(), customerLocalRepo);
        cartRepo.createCartToken().blockingFirst();

        List<CityStationResponse> stations =
                new TripSearchCitiesRepo(environment.getRepoEnvironment()).getTripSearchCities().blockingFirst();
        CityStationResponse from = station(stations, "Ramses"), to = station(stations, "Sidi Gaber");
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + daysAhead++ * 86_400_000L));
        SearchTripsQuery.Trip trip = new TripSearchRepo(environment.getRepoEnvironment()).search(from, to, date).blockingFirst().getTrips().get(0);

        List<TicketsInfo> tickets = new ArrayList<>();
        for (List<SearchTripsQuery.Layout> row : trip.getBusSalon().getLayout()) {
            for (SearchTripsQuery.Layout node : row) {
                if (node.getType() == NodeType.SEAT && tickets.size() < seats) {
                    tickets.add(new TicketsInfo(trip.getId(), trip.getRouteLine().getId(), from.getStationId(), to.getStationId(),
                            node.getSeat_type_id(), Integer.parseInt(node.getNumbering()), Input.absent()));
                }
            }
        }
        cartRepo.addToCart(customerLocalRepo.getCustomer().getId(), tickets, false).blockingFirst();
        return cartRepo.getCart(ReservationRepo.INSTANCE.getCartToken()).blockingFirst();
    }

    private static CityStationResponse station(List<CityStationResponse> stations, String name) {
        for (CityStationResponse station : stations) {
            if (station.getStationName().equals(name)) {
                return station;
            }
        }
        throw new AssertionError(name + " not among " + stations);
    }
}
