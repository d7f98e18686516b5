// Stand-in for the app's GraphQL back end, which is not available to this project.
// In-memory state of the stand-in: the model classes, seed loading, trip generation and the
// shared rules (seat occupancy, cart holds, order expiry, payment) that several operations use.
package stub.graphql;

import com.fasterxml.jackson.databind.JsonNode;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

final class Store {

    // ---- model ---------------------------------------------------------------------------

    static final class City {
        long id; String code, nameEn, nameAr, image; boolean seasonal; Double seasonalPrice; double lat, lng;
        final List<Station> stations = new ArrayList<>();
    }

    static final class Station {
        long id; City city; String nameEn, nameAr; double lat, lng; boolean active;
    }

    static final class SeatType {
        long id; String nameEn, nameAr; List<String> facilities = List.of();
    }

    /** One layout node: a seat, driver, WC or an empty/corridor/door cell (NA). */
    static final class Cell {
        int key, row, col, span = 1; String type; Long seatTypeId; Integer number;
    }

    static final class Salon {
        long id; String name; int width;
        final List<List<Cell>> rows = new ArrayList<>();
        final Map<Integer, Cell> seats = new LinkedHashMap<>();
    }

    static final class Stop {
        Station station; LocalDateTime at;
    }

    static final class Trip {
        long id; String refCode; LocalDate date; Salon salon;
        final List<Stop> stops = new ArrayList<>();
        final List<RouteLine> routeLines = new ArrayList<>();

        int indexOf(long stationId) {
            for (int i = 0; i < stops.size(); i++) if (stops.get(i).station.id == stationId) return i;
            return -1;
        }
        LocalDateTime departure() { return stops.get(0).at; }
        LocalDateTime arrival() { return stops.get(stops.size() - 1).at; }
        RouteLine routeLine(City from, City to) {
            for (RouteLine r : routeLines) if (r.from == from && r.to == to) return r;
            return null;
        }
    }

    /** The part of a trip between two cities, with one price per seat type. */
    static final class RouteLine {
        long id; Trip trip; City from, to;
        final Map<Long, Price> prices = new LinkedHashMap<>();
    }

    static final class Price {
        long id; SeatType seatType; double amount;
    }

    static final class Customer {
        long id; String name, phone, email, passwordHash; boolean activated;
        Code code;
        final List<Device> devices = new ArrayList<>();
    }

    /** A verification code sent by SMS (here: printed on stdout). */
    static final class Code {
        int value; String purpose; Instant sentAt, expiresAt; int wrongTries;
    }

    static final class Device {
        long id; String token, lang, type;
    }

    /** An issued token: usable until expiresAt, exchangeable by refreshToken until refreshUntil. */
    static final class Token {
        String value; long customerId; Instant issuedAt, expiresAt, refreshUntil; boolean revoked;
    }

    static final class Cart {
        long id; String token; Long customerId; String promoCode; Long editTicketId; Long orderId;
        LocalDateTime updatedAt;
        final List<Ticket> tickets = new ArrayList<>();
    }

    static final class Ticket {
        long id; String uuid, code, qr; Trip trip; RouteLine routeLine; Station from, to; SeatType seatType;
        int seat; String status = "Pending"; Long orderId; Cart cart; LocalDateTime heldAt;
        Double price, originalPrice; // fixed once ordered; computed from the cart while in a cart
        String paymentMethod, kiosk;
    }

    static final class Order {
        long id; String number; Customer customer; String paymentMethod, status = "Pending", kiosk, paymentUrl, paymentToken,
                transactionId, walletNumber, messageEn, messageAr, color;
        double price; boolean autoConfirmed; LocalDateTime createdAt; Cart cart;
        Long replacesTicketId; Double deduction;
        final List<Ticket> tickets = new ArrayList<>();
    }

    static final class Promo {
        String code, name; int value; LocalDateTime expiresAt;
    }

    static final class Notification {
        long id; long customerId; String titleEn, titleAr, messageEn, messageAr; Instant createdAt;
    }

    // ---- state ---------------------------------------------------------------------------

    final Config cfg;
    final JsonNode seed;
    final Map<Long, City> cities = new LinkedHashMap<>();
    final Map<Long, Station> stations = new LinkedHashMap<>();
    final Map<Long, SeatType> seatTypes = new LinkedHashMap<>();
    final Map<Long, Salon> salons = new LinkedHashMap<>();
    final Map<Long, Trip> trips = new LinkedHashMap<>();
    final Map<Long, RouteLine> routeLines = new HashMap<>();
    final Map<Long, Customer> customers = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Cart> carts = new HashMap<>();
    final Map<Long, Ticket> tickets = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<String, Promo> promos = new LinkedHashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final List<Map<String, Object>> complaints = new ArrayList<>();
    final List<Map<String, Object>> contactMessages = new ArrayList<>();
    final List<Map<String, Object>> privateBusRequests = new ArrayList<>();
    private final Map<String, Long> counters = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(Config cfg, JsonNode seed) {
        this.cfg = cfg;
        this.seed = seed;
        load();
    }

    long next(String kind) {
        return counters.merge(kind, 1L, Long::sum);
    }

    /** The stand-in's "now": the clock shifted by stub.clockOffsetMinutes. */
    LocalDateTime now() {
        return LocalDateTime.now(cfg.zone()).plusMinutes(cfg.clockOffsetMinutes());
    }

    /** The unshifted clock; the seeded trips, promo expiries and demo orders are laid out from it. */
    LocalDateTime startClock() {
        return LocalDateTime.now(cfg.zone());
    }

    Instant instant() {
        return Instant.now().plus(Duration.ofMinutes(cfg.clockOffsetMinutes()));
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    int randomDigits(int n) {
        int lo = (int) Math.pow(10, n - 1);
        return lo + random.nextInt(9 * lo);
    }

    static String hash(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest(("stub-salt:" + password).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses an ID argument; anything that is not a number finds nothing. */
    static long id(Object value) {
        if (value == null) return -1;
        try {
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- seed ----------------------------------------------------------------------------

    private void load() {
        for (JsonNode n : seed.path("seat_types")) {
            SeatType t = new SeatType();
            t.id = n.path("id").asLong(); t.nameEn = n.path("name_en").asText(); t.nameAr = n.path("name_ar").asText();
            List<String> f = new ArrayList<>();
            n.path("facilities").forEach(x -> f.add(x.asText()));
            t.facilities = f;
            seatTypes.put(t.id, t);
        }
        for (JsonNode n : seed.path("cities")) {
            City c = new City();
            c.id = n.path("id").asLong(); c.code = n.path("code").asText(); c.nameEn = n.path("name_en").asText();
            c.nameAr = n.path("name_ar").asText(); c.lat = n.path("lat").asDouble(); c.lng = n.path("long").asDouble();
            c.image = n.path("image").isNull() ? null : n.path("image").asText(null);
            c.seasonal = n.path("is_seasonal").asBoolean();
            c.seasonalPrice = n.path("seasonal_price").isNumber() ? n.path("seasonal_price").asDouble() : null;
            cities.put(c.id, c);
        }
        for (JsonNode n : seed.path("stations")) {
            Station s = new Station();
            s.id = n.path("id").asLong(); s.city = Objects.requireNonNull(cities.get(n.path("city_id").asLong()), "city of station " + s.id);
            s.nameEn = n.path("name_en").asText(); s.nameAr = n.path("name_ar").asText();
            s.lat = n.path("lat").asDouble(); s.lng = n.path("long").asDouble(); s.active = n.path("active").asBoolean(true);
            s.city.stations.add(s);
            stations.put(s.id, s);
        }
        for (JsonNode n : seed.path("salons")) loadSalon(n);
        generateTrips();
        LocalDateTime now = startClock();
        for (JsonNode n : seed.path("promo_codes")) {
            Promo p = new Promo();
            p.code = n.path("code").asText(); p.name = n.path("name").asText(); p.value = n.path("value").asInt();
            p.expiresAt = n.has("expires_in_minutes") ? now.plusSeconds(Math.round(n.path("expires_in_minutes").asDouble() * 60))
                    : now.toLocalDate().plusDays(n.path("expires_in_days").asLong()).atTime(LocalTime.MAX);
            promos.put(p.code.toUpperCase(), p);
        }
        for (JsonNode n : seed.path("customers")) {
            Customer c = new Customer();
            c.id = next("customer"); c.name = n.path("name").asText(); c.phone = n.path("phone").asText();
            c.email = n.path("email").asText(null); c.passwordHash = hash(n.path("password").asText());
            c.activated = n.path("activated").asBoolean(true);
            customers.put(c.id, c);
        }
        for (JsonNode n : seed.path("orders")) loadOrder(n);
    }

    private void loadSalon(JsonNode n) {
        Salon s = new Salon();
        s.id = n.path("id").asLong(); s.name = n.path("name").asText();
        Map<String, Long> codes = new HashMap<>();
        n.path("seat_codes").fields().forEachRemaining(e -> codes.put(e.getKey(), e.getValue().asLong()));
        int key = 0, number = 0, r = 0;
        for (JsonNode rowNode : n.path("rows")) {
            String row = rowNode.asText();
            List<Cell> cells = new ArrayList<>();
            for (int c = 0; c < row.length(); c++) {
                char ch = row.charAt(c);
                Cell cell = new Cell();
                cell.key = key++; cell.row = r; cell.col = c;
                if (ch == 'D') cell.type = "DRIVER";
                else if (ch == 'W') {
                    cell.type = "WC";
                    while (c + 1 < row.length() && row.charAt(c + 1) == 'W') { c++; cell.span++; }
                } else if (codes.containsKey(String.valueOf(ch))) {
                    cell.type = "SEAT"; cell.seatTypeId = codes.get(String.valueOf(ch)); cell.number = ++number;
                    s.seats.put(cell.number, cell);
                } else cell.type = "NA";
                cells.add(cell);
            }
            s.width = Math.max(s.width, row.length());
            s.rows.add(cells);
            r++;
        }
        salons.put(s.id, s);
    }

    /** Creates the trips of every schedule for each day of the seeded window, with route lines and prices. */
    private void generateTrips() {
        LocalDate today = startClock().toLocalDate();
        int back = seed.path("history_days").asInt(7), ahead = seed.path("days_ahead").asInt(30);
        Map<String, Map<Long, Double>> fares = new HashMap<>();
        for (JsonNode f : seed.path("fares")) {
            Map<Long, Double> p = new LinkedHashMap<>();
            f.path("prices").fields().forEachRemaining(e -> p.put(Long.parseLong(e.getKey()), e.getValue().asDouble()));
            long a = f.path("from_city").asLong(), b = f.path("to_city").asLong();
            fares.put(a + ">" + b, p);
            fares.putIfAbsent(b + ">" + a, p);
        }
        for (int d = -back; d < ahead; d++) {
            LocalDate date = today.plusDays(d);
            for (JsonNode sch : seed.path("schedules")) {
                for (JsonNode dep : sch.path("departures")) {
                    LocalTime time = LocalTime.parse(dep.asText());
                    Trip t = new Trip();
                    t.id = next("trip"); t.date = date; t.salon = salons.get(sch.path("salon_id").asLong());
                    t.refCode = sch.path("code").asText() + date.toString().replace("-", "").substring(2) + "-" + dep.asText().replace(":", "");
                    for (JsonNode st : sch.path("stops")) {
                        Stop stop = new Stop();
                        stop.station = stations.get(st.path("station").asLong());
                        stop.at = date.atTime(time).plusMinutes(st.path("offset").asLong());
                        t.stops.add(stop);
                    }
                    for (int i = 0; i < t.stops.size(); i++) {
                        for (int j = i + 1; j < t.stops.size(); j++) {
                            City from = t.stops.get(i).station.city, to = t.stops.get(j).station.city;
                            Map<Long, Double> fare = fares.get(from.id + ">" + to.id);
                            if (from == to || fare == null || t.routeLine(from, to) != null) continue;
                            RouteLine rl = new RouteLine();
                            rl.id = next("routeLine"); rl.trip = t; rl.from = from; rl.to = to;
                            for (Cell seat : t.salon.seats.values()) {
                                if (rl.prices.containsKey(seat.seatTypeId) || !fare.containsKey(seat.seatTypeId)) continue;
                                Price p = new Price();
                                p.id = next("price"); p.seatType = seatTypes.get(seat.seatTypeId); p.amount = fare.get(seat.seatTypeId);
                                rl.prices.put(seat.seatTypeId, p);
                            }
                            t.routeLines.add(rl);
                            routeLines.put(rl.id, rl);
                        }
                    }
                    trips.put(t.id, t);
                }
            }
        }
    }

    private void loadOrder(JsonNode n) {
        Customer c = customerByPhone(n.path("phone").asText());
        LocalDate date = startClock().toLocalDate().plusDays(n.path("day_offset").asLong());
        List<Trip> sameDay = trips.values().stream()
                .filter(t -> t.date.equals(date) && t.refCode.startsWith(n.path("schedule").asText())).toList();
        Trip trip = sameDay.get(n.path("departure").asInt());
        Cart cart = newCart(c.id);
        for (JsonNode seat : n.path("seats")) {
            cart.tickets.add(newTicket(cart, trip, stations.get(n.path("from").asLong()), stations.get(n.path("to").asLong()), seat.asInt()));
        }
        Order o = placeOrder(c, cart, n.path("payment_method").asText(), null);
        o.createdAt = trip.departure().minusDays(2);
        if ("Paid".equals(n.path("status").asText())) pay(o);
    }

    // ---- lookups -------------------------------------------------------------------------

    Customer customerByPhone(String phone) {
        for (Customer c : customers.values()) if (c.phone.equals(phone)) return c;
        return null;
    }

    Customer customerByEmail(String email) {
        for (Customer c : customers.values()) if (c.email != null && c.email.equalsIgnoreCase(email)) return c;
        return null;
    }

    Order orderByNumber(String number) {
        for (Order o : orders.values()) if (o.number.equals(number)) return o;
        return null;
    }

    // ---- seats, carts, orders ------------------------------------------------------------

    /**
     * Whether a ticket holds its seat: a cart ticket while its hold has not lapsed, an ordered
     * ticket while its order is pending or paid.
     */
    boolean holdsSeat(Ticket t) {
        if (t.orderId == null) return t.cart != null && holdActive(t);
        return "Pending".equals(t.status) || "Paid".equals(t.status);
    }

    boolean holdActive(Ticket t) {
        return t.heldAt.plusMinutes(cfg.holdMinutes()).isAfter(now());
    }

    /** Seat numbers taken on trip between stop indexes [from, to), optionally ignoring one cart. */
    List<Integer> takenSeats(Trip trip, int from, int to, Cart ignore) {
        List<Integer> taken = new ArrayList<>();
        for (Ticket t : tickets.values()) {
            if (t.trip != trip || !holdsSeat(t) || (ignore != null && t.cart == ignore && t.orderId == null)) continue;
            int a = trip.indexOf(t.from.id), b = trip.indexOf(t.to.id);
            if (a < to && from < b && !taken.contains(t.seat)) taken.add(t.seat);
        }
        taken.sort(Integer::compare);
        return taken;
    }

    /** Counts seats held on [from, to): [paid, pending-or-in-cart]. */
    int[] seatCounts(Trip trip, int from, int to) {
        java.util.Set<Integer> paid = new java.util.HashSet<>(), held = new java.util.HashSet<>();
        for (Ticket t : tickets.values()) {
            if (t.trip != trip || !holdsSeat(t)) continue;
            int a = trip.indexOf(t.from.id), b = trip.indexOf(t.to.id);
            if (a < to && from < b) ("Paid".equals(t.status) && t.orderId != null ? paid : held).add(t.seat);
        }
        held.removeAll(paid);
        return new int[]{paid.size(), held.size()};
    }

    Cart newCart(Long customerId) {
        Cart c = new Cart();
        c.id = next("cart"); c.token = randomHex(16); c.customerId = customerId; c.updatedAt = now();
        carts.put(c.token, c);
        return c;
    }

    Ticket newTicket(Cart cart, Trip trip, Station from, Station to, int seat) {
        Ticket t = new Ticket();
        t.id = next("ticket"); t.uuid = UUID.randomUUID().toString(); t.cart = cart; t.trip = trip;
        t.from = from; t.to = to; t.seat = seat; t.heldAt = now();
        t.seatType = seatTypes.get(trip.salon.seats.get(seat).seatTypeId);
        t.routeLine = trip.routeLine(from.city, to.city);
        t.code = trip.refCode + "-S" + seat;
        tickets.put(t.id, t);
        return t;
    }

    Promo cartPromo(Cart cart) {
        return cart.promoCode == null ? null : promos.get(cart.promoCode.toUpperCase());
    }

    double basePrice(Ticket t) {
        Price p = t.routeLine.prices.get(t.seatType.id);
        return p == null ? 0 : p.amount;
    }

    /** The price of a ticket: fixed once ordered, else the route line price less the cart's promo. */
    double price(Ticket t) {
        if (t.price != null) return t.price;
        Promo p = t.cart == null ? null : cartPromo(t.cart);
        double base = basePrice(t);
        return p == null ? base : round2(base * (100 - p.value) / 100.0);
    }

    double originalPrice(Ticket t) {
        return t.originalPrice != null ? t.originalPrice : basePrice(t);
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** Turns the tickets of a cart into a pending order (no payment happens here). */
    Order placeOrder(Customer c, Cart cart, String method, String walletNumber) {
        Order o = new Order();
        o.id = next("order"); o.number = String.valueOf(100000 + o.id); o.customer = c; o.cart = cart;
        o.createdAt = now(); o.walletNumber = walletNumber;
        for (Ticket t : cart.tickets) {
            t.originalPrice = basePrice(t);
            t.price = price(t);
            t.orderId = o.id;
            t.qr = "QR-" + t.uuid;
            o.tickets.add(t);
            o.price += t.price;
        }
        o.price = round2(o.price);
        cart.orderId = o.id;
        cart.customerId = c.id;
        orders.put(o.id, o);
        setPaymentMethod(o, method);
        return o;
    }

    /** Applies a payment method to a pending order: payment URL for wallets, a card payment key for cards, a kiosk reference for Fawry, Aman and Masary (Cash and Saddad take none). */
    void setPaymentMethod(Order o, String method) {
        o.paymentMethod = method;
        o.paymentUrl = null;
        o.kiosk = null;
        o.paymentToken = null;
        switch (method) {
            case "Wallet" -> o.paymentUrl = cfg.publicBaseUrl() + "/wallet/" + o.number;
            case "Card" -> o.paymentToken = "card-" + o.number + "-" + randomDigits(6);
            case "Fawry", "Aman", "Masary" -> o.kiosk = String.valueOf(randomDigits(9));
            default -> { }
        }
        for (Ticket t : o.tickets) { t.paymentMethod = method; t.kiosk = o.kiosk; }
        LocalDateTime due = o.createdAt.plusMinutes(cfg.orderPayMinutes());
        String dueText = due.toLocalTime().withNano(0).toString();
        o.color = "#F5A623";
        switch (method) {
            case "Wallet" -> { o.messageEn = "Complete the wallet payment before " + dueText + "."; o.messageAr = "أكمل الدفع بالمحفظة قبل " + dueText + "."; }
            case "Card" -> { o.messageEn = "Complete the card payment before " + dueText + "."; o.messageAr = "أكمل الدفع بالبطاقة قبل " + dueText + "."; }
            case "Cash" -> { o.messageEn = "Pay EGP " + o.price + " at the station before " + dueText + "."; o.messageAr = "ادفع " + o.price + " جنيه في المحطة قبل " + dueText + "."; }
            default -> { String ref = o.kiosk != null ? o.kiosk : o.number;
                o.messageEn = "Pay EGP " + o.price + " with reference " + ref + " (" + method + ") before " + dueText + ".";
                o.messageAr = "ادفع " + o.price + " جنيه بالرقم المرجعي " + ref + " قبل " + dueText + "."; }
        }
    }

    /** Marks an order as paid; an edit order replaces the ticket it was made for. */
    void pay(Order o) {
        o.status = "Paid";
        o.transactionId = "TX" + randomHex(6).toUpperCase();
        o.color = "#2E7D32";
        o.messageEn = "Payment received. Have a nice trip!";
        o.messageAr = "تم استلام الدفع. رحلة سعيدة!";
        for (Ticket t : o.tickets) if ("Pending".equals(t.status)) t.status = "Paid";
        if (o.replacesTicketId != null) {
            Ticket old = tickets.get(o.replacesTicketId);
            if (old != null && "Paid".equals(old.status)) old.status = "Replaced";
        }
        notify(o.customer.id, "Payment received", "تم استلام الدفع",
                "Order " + o.number + " is paid (EGP " + o.price + ").", "تم دفع الطلب " + o.number + " (" + o.price + " جنيه).");
    }

    void notify(long customerId, String titleEn, String titleAr, String textEn, String textAr) {
        Notification n = new Notification();
        n.id = next("notification"); n.customerId = customerId; n.titleEn = titleEn; n.titleAr = titleAr;
        n.messageEn = textEn; n.messageAr = textAr; n.createdAt = instant();
        notifications.add(n);
    }

    /**
     * Time-based housekeeping, run before each request: pending orders that were not paid within
     * stub.orderPayMinutes expire and free their seats. (Cart holds lapse by themselves, see holdsSeat.)
     */
    void expire() {
        LocalDateTime now = now();
        for (Order o : orders.values()) {
            if (!"Pending".equals(o.status) || !o.createdAt.plusMinutes(cfg.orderPayMinutes()).isBefore(now)) continue;
            o.status = "Expired";
            o.color = "#9E9E9E";
            o.messageEn = "The order expired before it was paid.";
            o.messageAr = "انتهت صلاحية الطلب قبل الدفع.";
            for (Ticket t : o.tickets) if ("Pending".equals(t.status)) t.status = "Expired";
            notify(o.customer.id, "Order expired", "انتهت صلاحية الطلب",
                    "Order " + o.number + " was not paid in time and has expired.", "لم يتم دفع الطلب " + o.number + " في الوقت المحدد وانتهت صلاحيته.");
        }
    }
}
