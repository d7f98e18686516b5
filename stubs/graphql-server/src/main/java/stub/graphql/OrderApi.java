// Stand-in for the app's GraphQL back end, which is not available to this project.
// Orders and tickets: creating orders from carts (payment stays pending: no stand-in payment
// method pays at once), changing the payment method, cancelling unpaid orders and single tickets,
// editing a paid ticket (deduction amount + edit order), ticket history and unpaid orders.
//
// response_code of OrderResponse: 200 created/updated, 2 empty cart, 3 cart already ordered,
// 4 cart/ticket does not fit an edit, 5 payment method not offered, 6 a trip already left,
// 7 wallet number missing or invalid, 8 promo code expired (PaymentOptionsPresenter.PROMO_EXPIRED;
// the code is taken off the cart and the cart is returned), 9 deduction amount changed (edit_ticket
// carries the new amount).
package stub.graphql;

import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import stub.graphql.Store.Cart;
import stub.graphql.Store.Customer;
import stub.graphql.Store.Order;
import stub.graphql.Store.Promo;
import stub.graphql.Store.Ticket;
import stub.graphql.Views.V;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.Set;

final class OrderApi extends Api {
    static final Set<String> OFFERED_METHODS = Set.of("Cash", "Card", "Fawry", "Aman", "Masary", "Wallet", "Saddad");

    private final BookingApi booking;

    OrderApi(Store store, Views views, BookingApi booking) {
        super(store, views);
        this.booking = booking;
    }

    @Override
    void wire(RuntimeWiring.Builder w) {
        w.type("Query", t -> t
                .dataFetcher("order", env -> {
                    Customer c = customer(env);
                    Order o = store.orders.get(Store.id(env.getArgument("id")));
                    if (o != null && o.customer != c) throw forbidden();
                    return o == null ? null : views.order(o);
                })
                .dataFetcher("getCustomerUnpaidOrders", env -> {
                    Customer c = owner(env, "customer_id");
                    return store.orders.values().stream().filter(o -> o.customer == c && "Pending".equals(o.status)).map(views::order).toList();
                })
                .dataFetcher("customerTicketsHistory", this::history)
                .dataFetcher("getCustomerEditTicketDeductedAmount", this::deductedAmount));
        w.type("Mutation", t -> t
                .dataFetcher("createCustomerOrder", this::createOrder)
                .dataFetcher("createEditTicketOrder", this::createEditOrder)
                .dataFetcher("updateOrderPaymentMethod", this::updatePaymentMethod)
                .dataFetcher("cancelUnPaidOrder", this::cancelUnpaidOrder)
                .dataFetcher("cancelOrderedTicket", this::cancelTicket));
    }

    // ---- rules ---------------------------------------------------------------------------

    static LocalDateTime boarding(Ticket t) {
        return t.trip.stops.get(t.trip.indexOf(t.from.id)).at;
    }

    static LocalDateTime alighting(Ticket t) {
        return t.trip.stops.get(t.trip.indexOf(t.to.id)).at;
    }

    /**
     * Why a ticket cannot be edited ({English, Arabic}), or null when it can: it must be paid and
     * leave in more than stub.editCutoffHours.
     */
    static String[] notEditable(Store store, Ticket t) {
        if (!"Paid".equals(t.status)) return new String[]{"Only paid tickets can be changed.", "يمكن تعديل التذاكر المدفوعة فقط."};
        if (!boarding(t).isAfter(store.now())) return new String[]{"This trip has already departed.", "غادرت هذه الرحلة بالفعل."};
        long hours = store.cfg.editCutoffHours();
        if (boarding(t).minusHours(hours).isBefore(store.now())) {
            return new String[]{"Tickets cannot be changed less than " + hours + " hours before departure.",
                    "لا يمكن تعديل التذاكر قبل موعد القيام بأقل من " + hours + " ساعة."};
        }
        return null;
    }

    /** What is deducted from an edited ticket (stub.feePercent of its price); the rest counts towards the new one. */
    double deduction(Ticket t) {
        return Store.round2(store.price(t) * store.cfg.feePercent() / 100.0);
    }

    private Ticket ownTicket(Customer c, Object id) {
        Ticket t = store.tickets.get(Store.id(id));
        if (t == null || t.orderId == null || store.orders.get(t.orderId).customer != c) return null;
        return t;
    }

    private Order ownOrder(Customer c, String number) {
        Order o = number == null ? null : store.orderByNumber(number);
        if (o == null || o.customer != c) throw fail("Order not found");
        return o;
    }

    private static V response(boolean status, String en, String ar, int code) {
        return Views.msg(status, en, ar).with("response_code", code).with("payment_token", null)
                .with("order", null).with("cart", null).with("edit_ticket", null);
    }

    /**
     * A refused order attempt is kept as a cancelled order without tickets, so the answer still
     * carries an order (the app reads order.id and order.is_auto_confirmed on every answer).
     */
    private V refuse(Customer c, Cart cart, String method, String en, String ar, int code) {
        Order o = new Order();
        o.id = store.next("order"); o.number = String.valueOf(100000 + o.id); o.customer = c; o.cart = cart;
        o.paymentMethod = method; o.status = "Cancelled"; o.createdAt = store.now();
        o.messageEn = "Not placed: " + en; o.messageAr = "لم يتم الطلب: " + ar; o.color = "#C62828";
        store.orders.put(o.id, o);
        return response(false, en, ar, code).with("order", views.order(o)).with("cart", views.cart(cart));
    }

    /** Checks shared by both order kinds; returns a refusal or null. Throws "selected seat already reserved" when a lapsed hold lost its seat. */
    private V check(Customer c, Cart cart, String method, String wallet) {
        if (cart.tickets.isEmpty()) return refuse(c, cart, method, "Your cart is empty.", "سلة المشتريات فارغة.", 2);
        if (!OFFERED_METHODS.contains(method)) return refuse(c, cart, method, "This payment method is not offered.", "طريقة الدفع هذه غير متاحة.", 5);
        if ("Wallet".equals(method) && (wallet == null || !wallet.matches(PHONE_PATTERN))) {
            return refuse(c, cart, method, "Enter the mobile number of your wallet.", "أدخل رقم المحفظة.", 7);
        }
        for (Ticket t : cart.tickets) {
            if (!boarding(t).isAfter(store.now())) {
                return refuse(c, cart, method, "A trip in your cart has already left: " + t.trip.refCode + ".", "رحلة في السلة غادرت بالفعل: " + t.trip.refCode + ".", 6);
            }
        }
        for (Ticket t : cart.tickets) {
            if (store.holdActive(t)) continue;
            int a = t.trip.indexOf(t.from.id), b = t.trip.indexOf(t.to.id);
            if (store.takenSeats(t.trip, a, b, cart).contains(t.seat)) throw fail(BookingApi.SEAT_TAKEN);
            t.heldAt = store.now();
        }
        return null;
    }

    private V placed(Order o, Cart cart, String en, String ar) {
        store.notify(o.customer.id, "Order " + o.number + " created", "تم إنشاء الطلب " + o.number,
                "EGP " + o.price + " to pay by " + o.paymentMethod + ". " + o.messageEn, "المبلغ المطلوب " + o.price + " جنيه. " + o.messageAr);
        return response(true, en, ar, 200).with("payment_token", o.paymentToken).with("order", views.order(o)).with("cart", views.cart(cart));
    }

    // ---- orders --------------------------------------------------------------------------

    private Object createOrder(DataFetchingEnvironment env) {
        Customer c = owner(env, "customer_id");
        Cart cart = booking.cart(env, str(env, "cart_token"));
        String method = env.getArgument("payment_method"), wallet = str(env, "wallet_number");
        if (cart.orderId != null) {
            return response(false, "This cart was already ordered.", "تم طلب هذه السلة بالفعل.", 3)
                    .with("order", views.order(store.orders.get(cart.orderId))).with("cart", views.cart(cart));
        }
        if (cart.editTicketId != null) {
            return refuse(c, cart, method, "This cart changes a ticket; finish it as a ticket change.", "هذه السلة لتعديل تذكرة.", 4);
        }
        Promo promo = store.cartPromo(cart);
        if (promo != null && !promo.expiresAt.isAfter(store.now())) {
            cart.promoCode = null;
            return refuse(c, cart, method, "The promo code has expired and was taken off your cart. Check the new total.",
                    "انتهت صلاحية كود الخصم وتمت إزالته من السلة. راجع الإجمالي الجديد.", 8);
        }
        V refused = check(c, cart, method, wallet);
        if (refused != null) return refused;
        Order o = store.placeOrder(c, cart, method, wallet);
        return placed(o, cart, "Your order was created. It is waiting for payment.", "تم إنشاء طلبك وهو في انتظار الدفع.");
    }

    private Object createEditOrder(DataFetchingEnvironment env) {
        Customer c = customer(env);
        Ticket old = ownTicket(c, env.getArgument("ticket_id"));
        if (old == null) throw fail("Ticket not found");
        Cart cart = booking.cart(env, str(env, "cart_token"));
        String method = env.getArgument("payment_method"), wallet = str(env, "wallet_number");
        if (cart.orderId != null) {
            return response(false, "This cart was already ordered.", "تم طلب هذه السلة بالفعل.", 3)
                    .with("order", views.order(store.orders.get(cart.orderId))).with("cart", views.cart(cart));
        }
        if (cart.editTicketId == null || cart.editTicketId != old.id) {
            return refuse(c, cart, method, "This cart does not change this ticket.", "هذه السلة لا تعدل هذه التذكرة.", 4);
        }
        String[] why = notEditable(store, old);
        if (why != null) return refuse(c, cart, method, why[0], why[1], 4);
        double deduction = deduction(old);
        double asked = ((Number) env.getArgument("deduction_amount")).doubleValue();
        if (Math.abs(asked - deduction) > 0.005) {
            return refuse(c, cart, method, "The amount deducted from your old ticket is now EGP " + deduction + ".",
                    "المبلغ المخصوم من التذكرة القديمة أصبح " + deduction + " جنيه.", 9).with("edit_ticket", views.deduction(old, deduction));
        }
        V refused = check(c, cart, method, wallet);
        if (refused != null) return refused;
        Order o = store.placeOrder(c, cart, method, wallet);
        o.replacesTicketId = old.id;
        o.deduction = deduction;
        o.price = Store.round2(Math.max(0, o.price - store.price(old) + deduction));
        store.setPaymentMethod(o, method);
        if (o.price == 0) {
            o.autoConfirmed = true; // nothing left to pay
            store.pay(o);
        }
        return placed(o, cart, "Your ticket change was ordered.", "تم طلب تعديل التذكرة.").with("edit_ticket", views.deduction(old, deduction));
    }

    private Object updatePaymentMethod(DataFetchingEnvironment env) {
        Customer c = customer(env);
        Order o = ownOrder(c, str(env, "order_number"));
        String method = env.getArgument("payment_method"), wallet = str(env, "wallet_number");
        V answer;
        if (!"Pending".equals(o.status)) answer = response(false, "This order is not waiting for payment.", "هذا الطلب ليس في انتظار الدفع.", 3);
        else if (!OFFERED_METHODS.contains(method)) answer = response(false, "This payment method is not offered.", "طريقة الدفع هذه غير متاحة.", 5);
        else if ("Wallet".equals(method) && (wallet == null || !wallet.matches(PHONE_PATTERN))) {
            answer = response(false, "Enter the mobile number of your wallet.", "أدخل رقم المحفظة.", 7);
        } else {
            o.walletNumber = wallet;
            store.setPaymentMethod(o, method);
            answer = response(true, "The payment method was changed.", "تم تغيير طريقة الدفع.", 200).with("payment_token", o.paymentToken);
        }
        return answer.with("order", views.order(o));
    }

    private Object cancelUnpaidOrder(DataFetchingEnvironment env) {
        Customer c = customer(env);
        Order o = ownOrder(c, str(env, "order_number"));
        if (!"Pending".equals(o.status)) {
            return response(false, "Only unpaid orders can be cancelled.", "يمكن إلغاء الطلبات غير المدفوعة فقط.", 3).with("order", views.order(o));
        }
        o.status = "Cancelled";
        o.color = "#9E9E9E";
        o.messageEn = "The order was cancelled.";
        o.messageAr = "تم إلغاء الطلب.";
        for (Ticket t : o.tickets) if ("Pending".equals(t.status)) t.status = "Cancelled";
        store.notify(c.id, "Order cancelled", "تم إلغاء الطلب", "Order " + o.number + " was cancelled.", "تم إلغاء الطلب " + o.number + ".");
        V answer = response(true, "The order was cancelled.", "تم إلغاء الطلب.", 200).with("order", views.order(o));
        if (o.replacesTicketId != null) answer.with("edit_ticket", views.deduction(store.tickets.get(o.replacesTicketId), o.deduction));
        return answer;
    }

    /** Cancels one ordered ticket: not after departure and not within stub.cancelCutoffHours of it; paid tickets are refunded less stub.feePercent. */
    private Object cancelTicket(DataFetchingEnvironment env) {
        Customer c = customer(env);
        Ticket t = ownTicket(c, env.getArgument("ticket_id"));
        if (t == null) return Views.msg(false, "Ticket not found.", "التذكرة غير موجودة.");
        if (!"Paid".equals(t.status) && !"Pending".equals(t.status)) return Views.msg(false, "This ticket cannot be cancelled.", "لا يمكن إلغاء هذه التذكرة.");
        if (!boarding(t).isAfter(store.now())) return Views.msg(false, "This trip has already departed.", "غادرت هذه الرحلة بالفعل.");
        long hours = store.cfg.cancelCutoffHours();
        if (boarding(t).minusHours(hours).isBefore(store.now())) {
            return Views.msg(false, "Tickets cannot be cancelled less than " + hours + " hours before departure.",
                    "لا يمكن إلغاء التذاكر قبل موعد القيام بأقل من " + hours + " ساعة.");
        }
        boolean paid = "Paid".equals(t.status);
        t.status = "Cancelled";
        Order o = store.orders.get(t.orderId);
        if ("Pending".equals(o.status)) o.price = Store.round2(Math.max(0, o.price - store.price(t)));
        if (o.tickets.stream().noneMatch(x -> "Paid".equals(x.status) || "Pending".equals(x.status))) o.status = "Cancelled";
        String en, ar;
        if (paid) {
            double refund = Store.round2(store.price(t) * (100 - store.cfg.feePercent()) / 100.0);
            en = "The ticket was cancelled. EGP " + refund + " will be refunded.";
            ar = "تم إلغاء التذكرة وسيتم رد " + refund + " جنيه.";
        } else {
            en = "The ticket was cancelled.";
            ar = "تم إلغاء التذكرة.";
        }
        store.notify(c.id, "Ticket cancelled", "تم إلغاء التذكرة", en + " (" + t.code + ")", ar + " (" + t.code + ")");
        return Views.msg(true, en, ar);
    }

    // ---- tickets -------------------------------------------------------------------------

    private Object deductedAmount(DataFetchingEnvironment env) {
        Customer c = customer(env);
        Ticket t = ownTicket(c, env.getArgument("id"));
        if (t == null) return Views.msg(false, "Ticket not found.", "التذكرة غير موجودة.").with("data", null);
        String[] why = notEditable(store, t);
        if (why != null) return Views.msg(false, why[0], why[1]).with("data", null);
        double amount = deduction(t);
        return Views.msg(true, "EGP " + amount + " is deducted from this ticket when it is changed.", "سيتم خصم " + amount + " جنيه من هذه التذكرة عند تعديلها.")
                .with("data", views.deduction(t, amount));
    }

    /**
     * Ordered tickets of the customer. Upcoming: boarding later than now; Current: boarded, not yet
     * arrived; Past: arrived. Upcoming and Current list paid and unpaid tickets; Past and All
     * leave out tickets of orders that expired unpaid. year (optional) filters on the trip date.
     */
    private Object history(DataFetchingEnvironment env) {
        Customer c = owner(env, "customer_id");
        String type = env.getArgument("historyType"), year = str(env, "year");
        LocalDateTime now = store.now();
        return store.tickets.values().stream()
                .filter(t -> t.orderId != null && store.orders.get(t.orderId).customer == c)
                .filter(t -> blank(year) || String.valueOf(t.trip.date.getYear()).equals(year))
                .filter(t -> {
                    boolean live = "Paid".equals(t.status) || "Pending".equals(t.status);
                    return switch (type) {
                        case "Upcoming" -> live && boarding(t).isAfter(now);
                        case "Current" -> live && !boarding(t).isAfter(now) && alighting(t).isAfter(now);
                        case "Past" -> !alighting(t).isAfter(now) && !"Expired".equals(t.status) && !"Pending".equals(t.status);
                        default -> !"Expired".equals(t.status);
                    };
                })
                .sorted(Comparator.comparing(OrderApi::boarding))
                .map(views::ticket).toList();
    }
}
