// Stand-in for the app's GraphQL back end, which is not available to this project.
// Turns the in-memory model into the maps the GraphQL layer reads. A value that is a Supplier is
// only computed when the query selects that field (see Main's default data fetcher), so cycles
// such as ticket -> order -> tickets cost nothing unless asked for.
package stub.graphql;

import stub.graphql.Store.Cart;
import stub.graphql.Store.Cell;
import stub.graphql.Store.City;
import stub.graphql.Store.Customer;
import stub.graphql.Store.Order;
import stub.graphql.Store.RouteLine;
import stub.graphql.Store.Salon;
import stub.graphql.Store.SeatType;
import stub.graphql.Store.Station;
import stub.graphql.Store.Stop;
import stub.graphql.Store.Ticket;
import stub.graphql.Store.Trip;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

final class Views {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final Store store;

    Views(Store store) {
        this.store = store;
    }

    /** A map under construction; lazy values are Suppliers. */
    static final class V extends LinkedHashMap<String, Object> {
        V with(String key, Object value) { put(key, value); return this; }
        V lazy(String key, Supplier<?> value) { put(key, value); return this; }
    }

    static V v() {
        return new V();
    }

    /** The common {status, message, message_ar} answer. */
    static V msg(boolean status, String en, String ar) {
        return v().with("status", status).with("message", en).with("message_ar", ar);
    }

    static String time(LocalDateTime t) {
        return t.format(TIME);
    }

    String url(String path) {
        if (path == null) return null;
        return path.startsWith("/") ? store.cfg.publicBaseUrl() + path : path;
    }

    V city(City c) {
        return v().with("id", String.valueOf(c.id)).with("code", c.code).with("name_en", c.nameEn).with("name_ar", c.nameAr)
                .with("image", url(c.image)).with("seasonal_price", c.seasonalPrice)
                .with("is_seasonal", c.seasonal ? "Active" : "Inactive").with("lat", c.lat).with("long", c.lng)
                .lazy("locations", () -> c.stations.stream().map(s -> station(s, null)).toList());
    }

    /** A station; stop gives the pivot (time of the trip at this station) when it is a trip stop. */
    V station(Station s, Stop stop) {
        V m = v().with("id", String.valueOf(s.id)).with("name_en", s.nameEn).with("name_ar", s.nameAr)
                .with("lat", s.lat).with("long", s.lng).with("is_active", s.active ? "Active" : "Inactive")
                .lazy("city", () -> city(s.city));
        if (stop != null) m.with("pivot", v().with("date", stop.at.toLocalDate().toString()).with("time", time(stop.at)));
        return m;
    }

    V stationOnTrip(Trip trip, Station s) {
        int i = trip.indexOf(s.id);
        return station(s, i < 0 ? null : trip.stops.get(i));
    }

    V seatType(SeatType t, Salon salon) {
        int rows = 0, cols = 0;
        for (Salon s : salon == null ? store.salons.values() : List.of(salon)) {
            for (List<Cell> row : s.rows) {
                long n = row.stream().filter(c -> Long.valueOf(t.id).equals(c.seatTypeId)).count();
                if (n > 0) { rows++; cols = Math.max(cols, s.width); }
            }
            if (salon == null && rows > 0) break;
        }
        int r = rows, c = cols;
        return v().with("id", String.valueOf(t.id)).with("name_en", t.nameEn).with("name_ar", t.nameAr)
                .with("rows", r).with("cols", c)
                .lazy("facilities", () -> t.facilities.stream().map(f -> v().with("icon", url("/images/icon-" + f + ".png"))).toList());
    }

    V salon(Salon s) {
        return v().with("id", String.valueOf(s.id)).with("name", s.name)
                .lazy("layout", () -> s.rows.stream().map(row -> row.stream().map(this::node).toList()).toList())
                .lazy("seat_types", () -> s.seats.values().stream().map(c -> c.seatTypeId).distinct()
                        .map(id -> seatType(store.seatTypes.get(id), s)).toList());
    }

    V node(Cell c) {
        List<Integer> cols = new ArrayList<>();
        for (int i = 0; i < c.span; i++) cols.add(c.col + i);
        return v().with("key", c.key).with("rows", List.of(c.row)).with("cols", cols).with("type", c.type)
                .with("seat_type_id", c.seatTypeId == null ? null : String.valueOf(c.seatTypeId))
                .with("numbering", c.number == null ? null : String.valueOf(c.number));
    }

    V routeLine(RouteLine r) {
        return v().with("id", String.valueOf(r.id)).lazy("from_city", () -> city(r.from)).lazy("to_city", () -> city(r.to))
                .lazy("prices", () -> r.prices.values().stream().map(p -> v().with("id", String.valueOf(p.id))
                        .with("seat_type", seatType(p.seatType, r.trip.salon)).with("price", p.amount)).toList());
    }

    String tripStatus(Trip t) {
        LocalDateTime now = store.now();
        if (now.isBefore(t.departure())) return "New";
        return now.isBefore(t.arrival()) ? "Started" : "Ended";
    }

    V trip(Trip t) {
        return v().with("id", String.valueOf(t.id)).with("ref_code", t.refCode).with("date", t.date.toString())
                .lazy("status", () -> tripStatus(t))
                .lazy("locations", () -> t.stops.stream().map(s -> station(s.station, s)).toList())
                .lazy("busSalon", () -> salon(t.salon))
                .lazy("tracking_location", () -> tracking(t));
    }

    /** The bus position, interpolated along the stops by time; null unless the trip is running. */
    V tracking(Trip t) {
        LocalDateTime now = store.now();
        if (now.isBefore(t.departure()) || !now.isBefore(t.arrival())) return null;
        for (int i = 0; i + 1 < t.stops.size(); i++) {
            Stop a = t.stops.get(i), b = t.stops.get(i + 1);
            if (now.isBefore(a.at) || !now.isBefore(b.at)) continue;
            double f = (double) Duration.between(a.at, now).toSeconds() / Math.max(1, Duration.between(a.at, b.at).toSeconds());
            double lat = a.station.lat + (b.station.lat - a.station.lat) * f;
            double lng = a.station.lng + (b.station.lng - a.station.lng) * f;
            return v().with("latitude", String.format(java.util.Locale.ROOT, "%.6f", lat))
                    .with("longitude", String.format(java.util.Locale.ROOT, "%.6f", lng));
        }
        return null;
    }

    /** A trip as a search result between stop indexes from and to. */
    V tripResult(Trip t, int from, int to, RouteLine rl) {
        Stop a = t.stops.get(from), b = t.stops.get(to);
        int total = t.salon.seats.size();
        int[] counts = store.seatCounts(t, from, to);
        return v().with("id", String.valueOf(t.id)).with("ref_code", t.refCode)
                .with("total_seats_count", total).with("booked_seats_count", counts[0]).with("hold_seats_count", counts[1])
                .with("available_seats_count", total - counts[0] - counts[1])
                .with("occupancy_percentage", Store.round2(100.0 * (counts[0] + counts[1]) / total))
                .with("access_level", "Public").with("date", t.date.toString())
                .with("fromTime", time(a.at)).with("fromDate", a.at.toLocalDate().toString())
                .with("toTime", time(b.at)).with("toDate", b.at.toLocalDate().toString())
                .with("status", tripStatus(t)).with("is_active", "Active")
                .lazy("busSalon", () -> salon(t.salon))
                .lazy("locations", () -> t.stops.stream().map(s -> station(s.station, s)).toList())
                .lazy("routeLine", () -> routeLine(rl));
    }

    V ticket(Ticket t) {
        return v().with("id", String.valueOf(t.id)).with("uuid", t.uuid)
                .lazy("trip", () -> trip(t.trip))
                .with("from_date", t.trip.stops.get(t.trip.indexOf(t.from.id)).at.toLocalDate().toString())
                .lazy("from_location", () -> stationOnTrip(t.trip, t.from))
                .lazy("to_location", () -> stationOnTrip(t.trip, t.to))
                .with("seat_number", t.seat)
                .lazy("price", () -> store.price(t)).lazy("original_price", () -> store.originalPrice(t))
                .with("qr_code_name", t.qr).lazy("seat_type", () -> seatType(t.seatType, t.trip.salon))
                .with("code", t.code).lazy("routeLine", () -> routeLine(t.routeLine))
                .with("payment_method", t.paymentMethod).with("kiosk_number", t.kiosk).with("status", t.status)
                .lazy("order", () -> t.orderId == null ? null : order(store.orders.get(t.orderId)));
    }

    V cart(Cart c) {
        Store.Promo promo = store.cartPromo(c);
        return v().with("id", String.valueOf(c.id)).with("token", c.token)
                .with("customer_id", c.customerId == null ? null : String.valueOf(c.customerId))
                .with("has_edited_ticket", c.editTicketId != null)
                .with("promo_code", promo == null ? null : v().with("name", promo.name).with("value", promo.value).with("code", promo.code))
                .with("updated_at", c.updatedAt.format(DATE_TIME))
                .lazy("tickets", () -> c.tickets.stream().map(this::ticket).toList())
                .lazy("groupedTickets", () -> grouped(c.tickets));
    }

    /** Tickets grouped by trip and segment, in the order they were added. */
    V grouped(List<Ticket> tickets) {
        Map<String, List<Ticket>> groups = new LinkedHashMap<>();
        for (Ticket t : tickets) groups.computeIfAbsent(t.trip.id + "/" + t.from.id + "/" + t.to.id, k -> new ArrayList<>()).add(t);
        List<V> list = new ArrayList<>();
        double total = 0, original = 0;
        for (List<Ticket> g : groups.values()) {
            Ticket first = g.get(0);
            double sum = Store.round2(g.stream().mapToDouble(store::price).sum());
            double orig = Store.round2(g.stream().mapToDouble(store::originalPrice).sum());
            total += sum;
            original += orig;
            list.add(v().with("trip_id", String.valueOf(first.trip.id))
                    .with("from_time", time(first.trip.stops.get(first.trip.indexOf(first.from.id)).at))
                    .with("to_time", time(first.trip.stops.get(first.trip.indexOf(first.to.id)).at))
                    .with("from_location", stationOnTrip(first.trip, first.from))
                    .with("to_location", stationOnTrip(first.trip, first.to))
                    .with("tickets", g.stream().map(this::ticket).toList())
                    .with("total", sum).with("original_total", orig));
        }
        return v().with("groups", list).with("total", Store.round2(total)).with("original_total", Store.round2(original));
    }

    V customer(Customer c) {
        return v().with("id", String.valueOf(c.id)).with("name", c.name).with("phone", c.phone).with("email", c.email);
    }

    V order(Order o) {
        return v().with("id", String.valueOf(o.id)).lazy("customer", () -> customer(o.customer)).with("price", o.price)
                .with("payment_method", o.paymentMethod).with("order_number", o.number).with("transaction_id", o.transactionId)
                .with("status", o.status).lazy("tickets", () -> o.tickets.stream().map(this::ticket).toList())
                .with("kiosk_number", o.kiosk).with("is_auto_confirmed", o.autoConfirmed).with("payment_url", o.paymentUrl)
                .with("order_message_en", o.messageEn).with("order_message_ar", o.messageAr).with("order_message_color", o.color);
    }

    V deduction(Ticket t, double amount) {
        return v().with("deduction_amount", amount).lazy("ticket", () -> ticket(t));
    }
}
