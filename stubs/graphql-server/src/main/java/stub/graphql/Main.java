// Stand-in for the app's GraphQL back end, which is not available to this project.
// Entry point: builds the GraphQL schema (schema.graphqls + data fetchers) over the in-memory
// store seeded from seed.json, and serves it with the JDK HTTP server on 127.0.0.1:
//   POST <any path>              GraphQL: {"query", "variables", "operationName"} -> {"data", "errors"}
//   GET  /health                 "ok"
//   GET  /wallet/ORDER_NUMBER    stand-in wallet payment page (Pay / Decline); Pay answers declined unless a test asked first
//   POST /test/next-wallet-payment?answer=paid   a test's call: the next Pay on a wallet page pays
//   GET  /summary?...            where the wallet page sends the browser afterwards
//   GET  /images/NAME.png        generated placeholder images (city pictures: one dark colour each; facility icons)
package stub.graphql;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLError;
import graphql.GraphqlErrorBuilder;
import graphql.execution.DataFetcherExceptionHandler;
import graphql.execution.DataFetcherExceptionHandlerParameters;
import graphql.execution.DataFetcherExceptionHandlerResult;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetcherFactories;
import graphql.schema.GraphQLCodeRegistry;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class Main {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final Config cfg;
    private final Store store;
    private final GraphQL graphQL;
    /** Set only by a test's POST /test/next-wallet-payment?answer=paid; the next wallet Pay uses it up. */
    private boolean nextWalletPaymentPaid;

    Main(Config cfg) throws IOException {
        this.cfg = cfg;
        String seedFile = System.getProperty("stub.seed");
        String seed = seedFile == null ? resource("seed.json") : java.nio.file.Files.readString(java.nio.file.Path.of(seedFile));
        this.store = new Store(cfg, JSON.readTree(seed));
        this.graphQL = GraphQL.newGraphQL(schema()).defaultDataFetcherExceptionHandler(new ErrorHandler()).build();
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Config cfg = Config.fromSystemProperties();
        Main main = new Main(cfg);
        main.serve();
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = Main.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IOException("missing resource " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- schema --------------------------------------------------------------------------

    private GraphQLSchema schema() throws IOException {
        Views views = new Views(store);
        BookingApi booking = new BookingApi(store, views);
        // Every field without its own fetcher reads the map built in Views; Suppliers are computed on demand.
        DataFetcher<Object> mapField = env -> {
            Object source = env.getSource();
            if (!(source instanceof Map<?, ?> m)) return null;
            Object value = m.get(env.getFieldDefinition().getName());
            return value instanceof Supplier<?> s ? s.get() : value;
        };
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring()
                .codeRegistry(GraphQLCodeRegistry.newCodeRegistry().defaultDataFetcher(DataFetcherFactories.useDataFetcher(mapField)))
                .scalar(textScalar("Date", "A date, yyyy-MM-dd"))
                .scalar(textScalar("DateTime", "A date and time, yyyy-MM-dd HH:mm:ss"));
        for (Api api : List.of(new AccountApi(store, views), booking, new OrderApi(store, views, booking), new InfoApi(store, views))) {
            api.wire(wiring);
        }
        return new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(resource("schema.graphqls")), wiring.build());
    }

    private static GraphQLScalarType textScalar(String name, String description) {
        return GraphQLScalarType.newScalar().name(name).description(description).coercing(new Coercing<Object, String>() {
            @Override
            @SuppressWarnings("deprecation")
            public String serialize(Object value) {
                return value.toString();
            }

            @Override
            @SuppressWarnings("deprecation")
            public Object parseValue(Object input) {
                return input.toString();
            }

            @Override
            @SuppressWarnings("deprecation")
            public Object parseLiteral(Object input) {
                return input instanceof StringValue s ? s.getValue() : input.toString();
            }
        }).build();
    }

    /** Turns Api.ApiError into a GraphQL error with exactly its message and extensions; anything else is an internal error. */
    private static final class ErrorHandler implements DataFetcherExceptionHandler {
        @Override
        public CompletableFuture<DataFetcherExceptionHandlerResult> handleException(DataFetcherExceptionHandlerParameters p) {
            Throwable t = p.getException();
            if (t instanceof CompletionException && t.getCause() != null) t = t.getCause();
            GraphqlErrorBuilder<?> b = GraphqlErrorBuilder.newError().path(p.getPath()).location(p.getSourceLocation());
            if (t instanceof Api.ApiError e) {
                b.message(e.getMessage()).extensions(e.extensions);
            } else {
                t.printStackTrace();
                b.message("Internal server error").extensions(Map.of("code", 500, "category", "internal"));
            }
            GraphQLError error = b.build();
            return CompletableFuture.completedFuture(DataFetcherExceptionHandlerResult.newResult(error).build());
        }
    }

    // ---- HTTP ----------------------------------------------------------------------------

    private void serve() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), cfg.port()), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", "internal error".getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.printf("[stub] GraphQL stand-in listening on http://127.0.0.1:%d/graphql (token TTL %ds, refresh window %ds, %d trips seeded)%n",
                cfg.port(), cfg.tokenTtlSeconds(), cfg.refreshTtlSeconds(), store.trips.size());
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        if ("POST".equals(method) && path.equals("/test/next-wallet-payment")) {
            synchronized (store) {
                nextWalletPaymentPaid = "answer=paid".equals(ex.getRequestURI().getRawQuery());
            }
            send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
        } else if ("POST".equals(method)) {
            graphql(ex);
        } else if ("GET".equals(method) && path.equals("/health")) {
            send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(method) && path.startsWith("/wallet/")) {
            wallet(ex, path.substring("/wallet/".length()));
        } else if ("GET".equals(method) && path.startsWith("/summary")) {
            String q = ex.getRequestURI().getRawQuery();
            html(ex, 200, "<h2>Payment finished</h2><p>" + escape(q == null ? "" : java.net.URLDecoder.decode(q, StandardCharsets.UTF_8)) + "</p>");
        } else if ("GET".equals(method) && path.startsWith("/images/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", image(path.substring(8, path.length() - 4)));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings("unchecked")
    private void graphql(HttpExchange ex) throws IOException {
        JsonNode body;
        try {
            body = JSON.readTree(ex.getRequestBody());
        } catch (IOException e) {
            sendJson(ex, Map.of("errors", List.of(Map.of("message", "The request body is not JSON"))));
            return;
        }
        if (body == null || !body.hasNonNull("query")) {
            sendJson(ex, Map.of("errors", List.of(Map.of("message", "No query in the request body"))));
            return;
        }
        Map<String, Object> variables = body.hasNonNull("variables") ? JSON.convertValue(body.get("variables"), Map.class) : Map.of();
        String operation = body.hasNonNull("operationName") ? body.get("operationName").asText() : null;
        ExecutionInput input = ExecutionInput.newExecutionInput()
                .query(body.get("query").asText())
                .operationName(operation)
                .variables(variables)
                .graphQLContext(Map.of("req", new Api.Req(ex.getRequestHeaders().getFirst("Authorization"))))
                .build();
        ExecutionResult result;
        synchronized (store) {
            store.expire();
            result = graphQL.execute(input);
        }
        Map<String, Object> spec = result.toSpecification();
        System.out.printf("[stub] %s %s%s%n", ex.getRequestURI().getPath(), operation == null ? "(anonymous)" : operation,
                result.getErrors().isEmpty() ? "" : " -> errors: " + result.getErrors().stream().map(GraphQLError::getMessage).toList());
        sendJson(ex, spec);
    }

    // ---- wallet payment stand-in ---------------------------------------------------------

    /**
     * /wallet/N shows the order; /wallet/N/pay pays it only when a test asked for it beforehand (otherwise it answers declined),
     * /wallet/N/decline does not pay; both then redirect to stub.walletReturnUrl.
     */
    private void wallet(HttpExchange ex, String rest) throws IOException {
        String[] parts = rest.split("/");
        String action = parts.length > 1 ? parts[1] : "";
        String message;
        boolean success;
        synchronized (store) {
            store.expire();
            Store.Order o = store.orderByNumber(parts[0]);
            if (o == null) {
                html(ex, 404, "<h2>Order not found</h2>");
                return;
            }
            if (action.isEmpty()) {
                html(ex, 200, "<h2>Wallet payment (stand-in)</h2><p>Order " + o.number + " &middot; EGP " + o.price + " &middot; " + o.status
                        + (o.walletNumber == null ? "" : " &middot; wallet " + escape(o.walletNumber)) + "</p>"
                        + ("Pending".equals(o.status) ? "<p><a href=\"/wallet/" + o.number + "/pay\">Pay</a> &nbsp; <a href=\"/wallet/" + o.number + "/decline\">Decline</a></p>" : ""));
                return;
            }
            if ("pay".equals(action) && "Pending".equals(o.status) && nextWalletPaymentPaid) {
                nextWalletPaymentPaid = false;
                store.pay(o);
                success = true;
                message = "Payment of EGP " + o.price + " for order " + o.number + " succeeded";
            } else {
                success = false;
                message = "pay".equals(action) && !"Pending".equals(o.status) ? "Order " + o.number + " is " + o.status : "Payment was declined";
            }
        }
        String location = cfg.walletReturnUrl() + (cfg.walletReturnUrl().contains("?") ? "&" : "?") + "success=" + success
                + "&data.message=" + URLEncoder.encode(message, StandardCharsets.UTF_8) + "&order=" + parts[0];
        ex.getResponseHeaders().add("Location", location);
        send(ex, 302, "text/plain", new byte[0]);
    }

    // ---- small HTTP helpers --------------------------------------------------------------

    private static byte[] image(String name) throws IOException {
        boolean icon = name.startsWith("icon-");
        int w = icon ? 64 : 320, h = icon ? 64 : 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = name.hashCode();
        // One dark colour (each channel at most 123 of 255), so the white city names the app writes on city pictures read.
        g.setColor(new Color(20 + (hash & 0x3f), 20 + ((hash >> 8) & 0x3f), 60 + ((hash >> 16) & 0x3f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        if (icon) g.fillOval(16, 16, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void html(HttpExchange ex, int status, String body) throws IOException {
        String page = "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Stand-in</title></head><body style=\"font-family:sans-serif\">" + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(value));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
