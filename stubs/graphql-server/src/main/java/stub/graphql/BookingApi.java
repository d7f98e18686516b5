// Stand-in for the app's GraphQL back end, which is not available to this project.
// Browsing and booking: cities and stations, trip search, bus salons and taken seats, bus
// tracking, carts (held seats) and promo codes.
package stub.graphql;

import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import stub.graphql.Store.Cart;
import stub.graphql.Store.Cell;
import stub.graphql.Store.Customer;
import stub.graphql.Store.Promo;
import stub.graphql.Store.RouteLine;
import stub.graphql.Store.Salon;
import stub.graphql.Store.Station;
import stub.graphql.Store.Ticket;
import stub.graphql.Store.Trip;
import stub.graphql.Views.V;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BookingApi extends Api {
    // Matched word for word by ChoosingSeatsPresenter / PaymentOptionsPresenter / TicketsSummaryPresenter.
    static final String SEAT_TAKEN = "selected seat already reserved";
    static final String SEAT_LIMIT = "Cannot book more than 10 seats in the same trip";
    static final String CART_ORDERED = "Cannot modify already ordered cart";
    static final int MAX_SEATS_PER_TRIP = 10;
    /** How many days after the asked date a search may suggest trips from when that date has none. */
    static final int SUGGEST_DAYS = 3;

    BookingApi(Store store, Views views) {
        super(store, views);
    }

    @Override
    void wire(RuntimeWiring.Builder w) {
        w.type("Query", t -> t
                .dataFetcher("activeCities", this::activeCities)
                .dataFetcher("searchTrips", this::searchTrips)
                .dataFetcher("busSalon", env -> {
                    Salon s = store.salons.get(Store.id(env.getArgument("id")));
                    return s == null ? null : views.salon(s);
                })
                .dataFetcher("tripReservedSeats", this::reservedSeats)
                .dataFetcher("getTrip", env -> views.trip(trip(env.getArgument("id"))))
                .dataFetcher("allSeatTypes", env -> store.seatTypes.values().stream().map(s -> views.seatType(s, null)).toList()));
        w.type("Mutation", t -> t
                .dataFetcher("createCart", env -> {
                    Customer c = optionalCustomer(env);
                    return views.cart(store.newCart(c == null ? null : c.id));
                })
                .dataFetcher("getCart", env -> views.cart(cart(env, str(env, "token"))))
                .dataFetcher("addCartTickets", this::addCartTickets)
                .dataFetcher("removeCartTickets", this::removeCartTickets)
                .dataFetcher("removeAllCartTickets", this::removeAllCartTickets)
                .dataFetcher("addCartPromoCodeCustomer", this::addPromo));
    }

    // ---- places and trips ----------------------------------------------------------------

    /** is_seasonal true: only seasonal cities; false or absent: every city. */
    private Object activeCities(DataFetchingEnvironment env) {
        boolean seasonalOnly = Boolean.TRUE.equals(env.getArgument("is_seasonal"));
        return store.cities.values().stream().filter(c -> !seasonalOnly || c.seasonal).map(views::city).toList();
    }

    private Trip trip(Object id) {
        Trip t = store.trips.get(Store.id(id));
        if (t == null) throw fail("Trip not found");
        return t;
    }

    private Station station(Object id) {
        Station s = store.stations.get(Store.id(id));
        if (s == null) throw fail("Station not found");
        return s;
    }

    /**
     * Trips on the asked date that stop at the from-station and later at the to-station and have not
     * left it yet. With get_suggestions and no such trip: trips between other stations of the same
     * two cities that day (areSameCityTrips), else trips between the two stations on the next days.
     */
    private Object searchTrips(DataFetchingEnvironment env) {
        Station from = station(env.getArgument("from_location_id")), to = station(env.getArgument("to_location_id"));
        LocalDate date;
        try {
            date = LocalDate.parse(str(env, "travel_date"));
        } catch (DateTimeParseException e) {
            throw validation("searchTrips", Map.of("travel_date", List.of("The travel date is not a valid date.")));
        }
        boolean suggest = Boolean.TRUE.equals(env.getArgument("get_suggestions"));
        List<V> trips = find(date, List.of(from), List.of(to));
        boolean suggestion = false, sameCity = false;
        if (trips.isEmpty() && suggest && from.city != to.city) {
            trips = find(date, from.city.stations, to.city.stations);
            suggestion = sameCity = !trips.isEmpty();
            for (int d = 1; trips.isEmpty() && d <= SUGGEST_DAYS; d++) {
                trips = find(date.plusDays(d), List.of(from), List.of(to));
                suggestion = !trips.isEmpty();
            }
        }
        boolean full = !trips.isEmpty() && trips.stream().allMatch(t -> ((Integer) t.get("available_seats_count")) == 0);
        return Views.v().with("isSuggestion", suggestion).with("allFullyBooked", full).with("areSameCityTrips", sameCity).with("trips", trips);
    }

    private List<V> find(LocalDate date, List<Station> froms, List<Station> tos) {
        LocalDateTime now = store.now();
        List<Object[]> found = new ArrayList<>();
        for (Trip t : store.trips.values()) {
            int a = -1, b = -1;
            for (int i = 0; i < t.stops.size() && a < 0; i++) if (froms.contains(t.stops.get(i).station) && t.stops.get(i).station.active) a = i;
            for (int i = a + 1; a >= 0 && i < t.stops.size() && b < 0; i++) if (tos.contains(t.stops.get(i).station) && t.stops.get(i).station.active) b = i;
            if (a < 0 || b < 0 || !t.stops.get(a).at.toLocalDate().equals(date) || !t.stops.get(a).at.isAfter(now)) continue;
            RouteLine rl = t.routeLine(t.stops.get(a).station.city, t.stops.get(b).station.city);
            if (rl != null) found.add(new Object[]{t, a, b, rl});
        }
        found.sort(Comparator.comparing(x -> ((Trip) x[0]).stops.get((Integer) x[1]).at));
        return found.stream().map(x -> views.tripResult((Trip) x[0], (Integer) x[1], (Integer) x[2], (RouteLine) x[3])).toList();
    }

    private int[] segment(Trip t, Station from, Station to) {
        int a = t.indexOf(from.id), b = t.indexOf(to.id);
        if (a < 0 || b <= a) throw fail("The trip does not run from this station to that station");
        return new int[]{a, b};
    }

    private Object reservedSeats(DataFetchingEnvironment env) {
        Trip t = trip(env.getArgument("trip_id"));
        int[] seg = segment(t, station(env.getArgument("from_location_id")), station(env.getArgument("to_location_id")));
        return Views.v().with("reserved_seats", store.takenSeats(t, seg[0], seg[1], null).stream()
                .map(n -> Views.v().with("seat_number", n)).toList());
    }

    // ---- carts ---------------------------------------------------------------------------

    /** The cart of a token; a signed-in caller adopts a guest cart, and may not use another customer's. */
    Cart cart(DataFetchingEnvironment env, String token) {
        Cart cart = token == null ? null : store.carts.get(token);
        if (cart == null) throw fail("Cart not found");
        Customer c = optionalCustomer(env);
        if (c != null) {
            if (cart.customerId != null && cart.customerId != c.id) throw forbidden();
            cart.customerId = c.id;
        }
        return cart;
    }

    private Cart openCart(DataFetchingEnvironment env) {
        Cart cart = cart(env, str(env, "token"));
        if (cart.orderId != null) throw fail(CART_ORDERED);
        return cart;
    }

    private Object addCartTickets(DataFetchingEnvironment env) {
        Cart cart = openCart(env);
        List<Map<String, Object>> infos = env.getArgument("ticketsInfo");
        long editId = Store.id(env.getArgument("edit_id"));
        if (editId > 0) {
            Ticket old = store.tickets.get(editId);
            Long owner = old == null || old.orderId == null ? null : store.orders.get(old.orderId).customer.id;
            if (owner == null || (cart.customerId != null && !owner.equals(cart.customerId))) throw fail("Ticket not found");
            String[] why = OrderApi.notEditable(store, old);
            if (why != null) throw fail(why[0]);
            if (cart.editTicketId != null && cart.editTicketId != editId) throw fail("This cart already replaces another ticket");
            if (cart.tickets.size() + infos.size() > 1) throw fail("An edited ticket can be replaced by one seat only");
        } else if (cart.editTicketId != null) {
            throw fail("This cart replaces a ticket and takes no other seats");
        }
        List<Object[]> checked = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        for (Map<String, Object> info : infos) {
            Trip t = trip(info.get("trip_id"));
            Station from = station(info.get("from_location_id")), to = station(info.get("to_location_id"));
            int[] seg = segment(t, from, to);
            if (!t.stops.get(seg[0]).at.isAfter(store.now())) throw fail("This trip is no longer available for booking");
            RouteLine rl = store.routeLines.get(Store.id(info.get("trip_route_line_id")));
            if (rl == null || rl != t.routeLine(from.city, to.city)) throw fail("The route line does not belong to this trip and these stations");
            int number = ((Number) info.get("seat_number")).intValue();
            Cell seat = t.salon.seats.get(number);
            if (seat == null) throw fail("This seat does not exist on this bus");
            if (seat.seatTypeId != Store.id(info.get("seat_type_id"))) throw fail("This seat is not of the asked seat class");
            if (!rl.prices.containsKey(seat.seatTypeId)) throw fail("This seat class is not sold on this route");
            if (store.takenSeats(t, seg[0], seg[1], null).contains(number) || asked.contains(t.id + "/" + number)) throw fail(SEAT_TAKEN);
            asked.add(t.id + "/" + number);
            long onTrip = cart.tickets.stream().filter(x -> x.trip == t).count() + checked.stream().filter(x -> x[0] == t).count();
            if (onTrip >= MAX_SEATS_PER_TRIP) throw fail(SEAT_LIMIT);
            checked.add(new Object[]{t, from, to, number});
        }
        for (Object[] x : checked) cart.tickets.add(store.newTicket(cart, (Trip) x[0], (Station) x[1], (Station) x[2], (Integer) x[3]));
        if (editId > 0) cart.editTicketId = editId;
        cart.updatedAt = store.now();
        return Views.v().with("cart", views.cart(cart));
    }

    private Object removeCartTickets(DataFetchingEnvironment env) {
        Cart cart = openCart(env);
        List<Object> ids = env.getArgument("ticket_ids");
        List<Ticket> remove = new ArrayList<>();
        for (Object id : ids) {
            Ticket t = cart.tickets.stream().filter(x -> x.id == Store.id(id)).findFirst().orElse(null);
            if (t == null) throw validation("removeCartTickets", Map.of("ticket_ids", List.of("The selected ticket ids are invalid.")));
            remove.add(t);
        }
        for (Ticket t : remove) drop(cart, t);
        cart.updatedAt = store.now();
        return views.cart(cart);
    }

    private Object removeAllCartTickets(DataFetchingEnvironment env) {
        Cart cart = openCart(env);
        for (Ticket t : new ArrayList<>(cart.tickets)) drop(cart, t);
        cart.updatedAt = store.now();
        return views.cart(cart);
    }

    private void drop(Cart cart, Ticket t) {
        cart.tickets.remove(t);
        store.tickets.remove(t.id);
        if (cart.tickets.isEmpty()) cart.editTicketId = null;
    }

    private Object addPromo(DataFetchingEnvironment env) {
        Cart cart = cart(env, str(env, "token"));
        String code = str(env, "promo_code");
        Promo p = code == null ? null : store.promos.get(code.toUpperCase());
        V answer;
        if (cart.orderId != null) answer = Views.msg(false, CART_ORDERED, "لا يمكن تعديل سلة تم طلبها بالفعل");
        else if (cart.editTicketId != null) answer = Views.msg(false, "Promo codes cannot be used when changing a ticket.", "لا يمكن استخدام أكواد الخصم عند تعديل تذكرة.");
        else if (p == null) answer = Views.msg(false, "This promo code is not valid.", "كود الخصم غير صحيح.");
        else if (!p.expiresAt.isAfter(store.now())) answer = Views.msg(false, "This promo code has expired.", "انتهت صلاحية كود الخصم.");
        else {
            cart.promoCode = p.code;
            cart.updatedAt = store.now();
            answer = Views.msg(true, "The promo code was applied: " + p.name + ".", "تم تطبيق كود الخصم: " + p.value + "%.");
        }
        return answer.with("data", views.cart(cart));
    }
}
