// Stand-in for the app's GraphQL back end, which is not available to this project.
// What every group of data fetchers shares: the request (Authorization header), token checks,
// GraphQL errors shaped the way the app's error handling reads them, and argument helpers.
package stub.graphql;

import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import stub.graphql.Store.Customer;
import stub.graphql.Store.Token;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class Api {

    /** One HTTP request: the raw Authorization header value (may be null). */
    record Req(String authorization) {
        String bearer() {
            if (authorization == null || authorization.isBlank()) return null;
            String a = authorization.trim();
            return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
        }
    }

    /**
     * A GraphQL error with exactly this message and these extensions (the default handler would
     * prefix the message). The app tells errors apart by message text and by extensions.code /
     * extensions.validation.
     */
    static final class ApiError extends RuntimeException {
        final Map<String, Object> extensions;

        ApiError(String message, Map<String, Object> extensions) {
            super(message, null, false, false);
            this.extensions = extensions;
        }
    }

    static final String EXPIRED = "token expired";

    static ApiError unauthenticated(String message) {
        return new ApiError(message, ext("code", 401, "category", "authentication"));
    }

    static ApiError forbidden() {
        return new ApiError("This action is unauthorized.", ext("code", 403, "category", "authorization"));
    }

    static ApiError fail(String message) {
        return new ApiError(message, ext("code", 400, "category", "graphql"));
    }

    /** A validation failure in the shape the app's presenters read: extensions.validation.{field: [messages]}. */
    static ApiError validation(String field, Map<String, List<String>> problems) {
        return new ApiError("Validation failed for the field [" + field + "].",
                ext("code", 422, "category", "validation", "validation", problems));
    }

    static Map<String, Object> ext(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    final Store store;
    final Views views;

    Api(Store store, Views views) {
        this.store = store;
        this.views = views;
    }

    abstract void wire(RuntimeWiring.Builder wiring);

    static Req req(DataFetchingEnvironment env) {
        Req r = env.getGraphQlContext().get("req");
        return r == null ? new Req(null) : r;
    }

    /** The token of the request if it is known, not revoked and not expired; else null. */
    Token validToken(DataFetchingEnvironment env) {
        String value = req(env).bearer();
        Token t = value == null ? null : store.tokens.get(value);
        if (t == null || t.revoked || !store.instant().isBefore(t.expiresAt)) return null;
        return store.customers.containsKey(t.customerId) ? t : null;
    }

    /** The customer of a valid token. Missing header: "Unauthenticated."; bad/expired token: "token expired" (both code 401). */
    Customer customer(DataFetchingEnvironment env) {
        String value = req(env).bearer();
        if (value == null) throw unauthenticated("Unauthenticated.");
        Token t = validToken(env);
        if (t == null) throw unauthenticated(EXPIRED);
        return store.customers.get(t.customerId);
    }

    /** As customer(env), and the customer_id argument (if given) must be that customer. */
    Customer owner(DataFetchingEnvironment env, String idArg) {
        Customer c = customer(env);
        Object id = env.getArgument(idArg);
        if (id != null && Store.id(id) != c.id) throw forbidden();
        return c;
    }

    /** The customer of a valid token, or null (for operations a guest may call). */
    Customer optionalCustomer(DataFetchingEnvironment env) {
        Token t = validToken(env);
        return t == null ? null : store.customers.get(t.customerId);
    }

    Token issueToken(Customer c) {
        Token t = new Token();
        t.value = store.randomHex(24);
        t.customerId = c.id;
        t.issuedAt = store.instant();
        t.expiresAt = t.issuedAt.plusSeconds(store.cfg.tokenTtlSeconds());
        t.refreshUntil = t.issuedAt.plusSeconds(Math.max(store.cfg.refreshTtlSeconds(), store.cfg.tokenTtlSeconds()));
        store.tokens.put(t.value, t);
        return t;
    }

    void revokeTokens(long customerId) {
        for (Token t : store.tokens.values()) if (t.customerId == customerId) t.revoked = true;
    }

    static String str(DataFetchingEnvironment env, String name) {
        Object v = env.getArgument(name);
        return v == null ? null : v.toString().trim();
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    static final String PHONE_PATTERN = "^01[0125][0-9]{8}$";
    static final String EMAIL_PATTERN = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";
}
