// Stand-in for the app's GraphQL back end, which is not available to this project.
// Information and messages: settings, FAQs, bus types, complaint and contact-us reasons,
// notifications (paged), complaints, contact-us messages and private bus requests (all stored).
package stub.graphql;

import com.fasterxml.jackson.databind.JsonNode;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import stub.graphql.Store.Customer;
import stub.graphql.Store.Notification;
import stub.graphql.Store.Station;
import stub.graphql.Store.Ticket;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InfoApi extends Api {

    InfoApi(Store store, Views views) {
        super(store, views);
    }

    @Override
    void wire(RuntimeWiring.Builder w) {
        w.type("Query", t -> t
                .dataFetcher("settings", env -> Views.v().with("id", store.seed.path("settings").path("id").asText("1"))
                        .with("latest_active_code", Integer.getInteger("stub.latestActiveCode", store.seed.path("settings").path("latest_active_code").asInt())))
                .dataFetcher("getFrequentlyQuestions", env -> list("faqs", "question_en", "answer_en", "question_ar", "answer_ar"))
                .dataFetcher("complaintsReasons", env -> list("complaint_reasons", "reason_en", "reason_ar"))
                .dataFetcher("contactUsReasons", env -> list("contact_us_reasons", "reason_en", "reason_ar"))
                .dataFetcher("allBusTypes", env -> list("bus_types", "id", "name", "name_ar"))
                .dataFetcher("getCustomerNotifications", this::notifications));
        w.type("Mutation", t -> t
                .dataFetcher("sendComplaint", this::sendComplaint)
                .dataFetcher("contactUs", this::contactUs)
                .dataFetcher("requestPrivateBus", this::requestPrivateBus));
    }

    private List<Map<String, Object>> list(String key, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonNode n : store.seed.path(key)) {
            Views.V m = Views.v();
            for (String f : fields) m.with(f, n.path(f).asText());
            out.add(m);
        }
        return out;
    }

    /** The caller's notifications, newest first, `first` per page; page counts from 1. */
    private Object notifications(DataFetchingEnvironment env) {
        Customer c = customer(env);
        int first = Math.max(1, Math.min(100, (Integer) env.getArgument("first")));
        Integer pageArg = env.getArgument("page");
        int page = pageArg == null || pageArg < 1 ? 1 : pageArg;
        List<Notification> all = store.notifications.stream().filter(n -> n.customerId == c.id)
                .sorted(Comparator.comparing((Notification n) -> n.createdAt).thenComparing(n -> n.id).reversed()).toList();
        int from = Math.min(all.size(), (page - 1) * first), to = Math.min(all.size(), from + first);
        int lastPage = Math.max(1, (all.size() + first - 1) / first);
        return Views.v()
                .with("data", all.subList(from, to).stream().map(n -> Views.v().with("title_en", n.titleEn).with("title_ar", n.titleAr)
                        .with("message_en", n.messageEn).with("message_ar", n.messageAr)
                        .with("created_at", n.createdAt.atOffset(ZoneOffset.UTC).format(Views.DATE_TIME))).toList())
                .with("paginatorInfo", Views.v().with("count", to - from).with("currentPage", page).with("lastPage", lastPage)
                        .with("perPage", first).with("total", all.size()).with("hasMorePages", page < lastPage));
    }

    private Object sendComplaint(DataFetchingEnvironment env) {
        Customer c = owner(env, "customer_id");
        Ticket t = store.tickets.get(Store.id(env.getArgument("ticket_id")));
        if (t == null || t.orderId == null || store.orders.get(t.orderId).customer != c) {
            return Views.msg(false, "Ticket not found.", "التذكرة غير موجودة.");
        }
        String reason = str(env, "reason"), description = str(env, "description");
        if (blank(reason) || blank(description)) return Views.msg(false, "Choose a reason and describe the problem.", "اختر السبب واكتب وصف المشكلة.");
        Map<String, Object> complaint = new LinkedHashMap<>();
        complaint.put("id", store.next("complaint"));
        complaint.put("customer_id", c.id);
        complaint.put("ticket_id", t.id);
        complaint.put("reason", reason);
        complaint.put("description", description);
        complaint.put("created_at", store.now().format(Views.DATE_TIME));
        store.complaints.add(complaint);
        store.notify(c.id, "Complaint received", "تم استلام الشكوى", "We received your complaint C-" + complaint.get("id") + " about " + t.code + ".",
                "تم استلام الشكوى رقم C-" + complaint.get("id") + ".");
        return Views.msg(true, "Your complaint was received (C-" + complaint.get("id") + "). We will contact you soon.",
                "تم استلام شكواك (C-" + complaint.get("id") + "). سنتواصل معك قريبا.");
    }

    private Object contactUs(DataFetchingEnvironment env) {
        String name = str(env, "name"), phone = str(env, "phone"), reason = str(env, "reason"), details = str(env, "details");
        if (blank(name) || blank(phone) || blank(reason) || blank(details)) {
            return Views.msg(false, "Fill in your name, phone, reason and message.", "برجاء إدخال الاسم والهاتف والسبب والرسالة.");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", store.next("message"));
        m.put("name", name);
        m.put("phone", phone);
        m.put("reason", reason);
        m.put("details", details);
        m.put("created_at", store.now().format(Views.DATE_TIME));
        store.contactMessages.add(m);
        return Views.msg(true, "Thank you, your message was sent.", "شكرا، تم إرسال رسالتك.");
    }

    private Object requestPrivateBus(DataFetchingEnvironment env) {
        String name = str(env, "name"), phone = str(env, "phone"), fromDate = str(env, "from_date"), toDate = str(env, "to_date");
        Map<String, List<String>> problems = new LinkedHashMap<>();
        if (blank(name)) problems.put("name", List.of("The name field is required."));
        if (blank(phone) || !phone.matches(PHONE_PATTERN)) problems.put("phone", List.of("The phone format is invalid."));
        JsonNode busType = null;
        for (JsonNode b : store.seed.path("bus_types")) if (b.path("id").asLong() == Store.id(env.getArgument("bus_type_id"))) busType = b;
        int travellers = (Integer) env.getArgument("traveler_number");
        if (busType == null) problems.put("bus_type_id", List.of("The selected bus type id is invalid."));
        else if (travellers < 1 || travellers > busType.path("capacity").asInt()) {
            problems.put("traveler_number", List.of("The traveler number must be between 1 and " + busType.path("capacity").asInt() + "."));
        }
        Station from = store.stations.get(Store.id(env.getArgument("from_location_id")));
        Station to = store.stations.get(Store.id(env.getArgument("to_location_id")));
        if (from == null) problems.put("from_location_id", List.of("The selected from location id is invalid."));
        if (to == null || to == from) problems.put("to_location_id", List.of("The selected to location id is invalid."));
        LocalDate start = date(fromDate), end = blank(toDate) ? null : date(toDate);
        if (start == null || start.isBefore(store.now().toLocalDate())) problems.put("from_date", List.of("The from date must be a date after or equal to today."));
        if (!blank(toDate) && (end == null || (start != null && end.isBefore(start)))) problems.put("to_date", List.of("The to date must be a date after or equal to from date."));
        if (!problems.isEmpty()) throw validation("requestPrivateBus", problems);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", store.next("privateBus"));
        r.put("name", name);
        r.put("phone", phone);
        r.put("bus_type_id", busType.path("id").asLong());
        r.put("traveler_number", travellers);
        r.put("from_location_id", from.id);
        r.put("to_location_id", to.id);
        r.put("from_date", fromDate);
        r.put("to_date", toDate);
        store.privateBusRequests.add(r);
        return Views.msg(true, "Your request (P-" + r.get("id") + ") was received. We will call you within 24 hours.",
                "تم استلام طلبك (P-" + r.get("id") + "). سنتصل بك خلال 24 ساعة.");
    }

    private static LocalDate date(String s) {
        try {
            return s == null ? null : LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
