package com.dalderel.bluebuscustomer.data.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment;
import com.dalderel.bluebuscustomer.data.model.errorResponse.ResponseExtensionFunctionsKt;
import com.dalderel.bluebuscustomer.data.model.response.LoginResponse;
import com.dalderel.bluebuscustomer.data.model.response.NotificationsResponse;
import com.dalderel.bluebuscustomer.data.repo.login.LoginRepo;
import com.dalderel.bluebuscustomer.data.repo.notifications.NotificationsRepo;
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;
import com.eldelio.bootstrap.mvp.view.base.IView;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The session kept alive (J41): the app's AccessTokenInterceptor, in the client GraphQLModule builds, against the stand-in with an access token that lives 2 s and can be
 * refreshed for 7 s after it was issued.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionKeptAliveTest {

    /**
     * MemoryPrefs appends every value saved under this key to tokensSaved, which is how the tests
     * count refreshes.
     */
    private static final String ACCESS_TOKEN = "prefix.preferences.access_token";

    private static StandIn standIn;

    /**
     * JUnit creates a new instance for each test, so each test starts with an empty store and an
     * empty tokensSaved.
     */
    private final MemoryPrefs prefs = new MemoryPrefs();

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandIn.start(2, 7);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    /**
     * Two requests at once (as My trips loads two pages), both refused: one refresh serves both. A second
     * refresh would exchange the token the first request is being repeated with.
     */
    @Test
    public void refusedAccessTokenIsRefreshedAndTheRequestRetried() throws Exception {
        RepoEnvironment environment = environment();
        String issued = logIn(environment);
        // 2.5 s is past the 2 s token life but inside the 7 s refresh window, so the next request
        // is refused and the token can still be refreshed.
        Thread.sleep(2500);

        NotificationsRepo notifications = new NotificationsRepo(environment);
        // zip subscribes to both pages, so both requests are in flight together; blockingFirst
        // waits for the pair.
        List<NotificationsResponse> pages = Observable.zip(notifications.getNotifications(10, 1), notifications.getNotifications(10, 2),
                java.util.Arrays::asList).blockingFirst();

        assertNotNull(pages.get(0));
        assertNotNull(pages.get(1));
        // getString gives "" for a missing key, which the length check rules out.
        String refreshed = prefs.getString(ACCESS_TOKEN);
        assertTrue(refreshed.length() > 0);
        assertNotEquals(issued, refreshed);
        // Exactly two saves, the login's and one refresh; a second refresh would add a third
        // entry.
        assertEquals(Arrays.asList(issued, refreshed), prefs.tokensSaved);
    }

    @Test
    public void expiredRefreshTokenEndsInTheForcedLogout() throws Exception {
        RepoEnvironment environment = environment();
        String issued = logIn(environment);
        // 7.5 s after issue is past the 7 s refresh window, so the refresh itself must fail.
        Thread.sleep(7500);

        try {
            new NotificationsRepo(environment).getNotifications(10, 1).blockingFirst();
            fail("the request went through with a token past its refresh time");
        } catch (RuntimeException e) {
            List<String> calls = new ArrayList<>();
            IView view = (IView) Proxy.newProxyInstance(IView.class.getClassLoader(), new Class<?>[]{IView.class},
                    (proxy, method, args) -> calls.add(method.getName()) ? null : null);
            // e.getCause() unwraps the error that blockingFirst rethrew, giving the error the
            // app's consumer is handed.
            new ApolloErrorConsumer(view, new QuietLog(), null).accept(e.getCause());
            // onForceLogout must be the only view call.
            assertEquals(Collections.singletonList("onForceLogout"), calls);
        }
        // No token was saved after the login's, so the stored token is still the issued one.
        assertEquals(issued, prefs.getString(ACCESS_TOKEN));
    }

    /** The interceptor's check of an answer: a gateway's error page is no refusal; a refusal whose category is null still is. */
    @Test
    public void aGatewayPageIsNoRefusalAndARefusalWithoutACategoryIsOne() {
        assertFalse(ResponseExtensionFunctionsKt.isUnAuthenticated(answer(502, "text/html", "<html><body>502 Bad Gateway</body></html>")));
        // The answer is HTTP 200, yet an error whose extensions carry code 401 and a null category
        // must still count as refused.
        assertTrue(ResponseExtensionFunctionsKt.isUnAuthenticated(answer(200, "application/json",
                "{\"errors\":[{\"message\":\"token expired\",\"extensions\":{\"code\":401,\"category\":null}}]}")));
    }

    /**
     * Builds a Response with no network call; the request only fills the builder's required field.
     */
    private static Response answer(int code, String type, String body) {
        return new Response.Builder().request(new Request.Builder().url(standIn.graphQLUrl()).build()).protocol(Protocol.HTTP_1_1)
                .code(code).message("answer").body(ResponseBody.create(body, MediaType.get(type))).build();
    }

    /** The client as the app's Dagger graph builds it: GraphQLModule over the app's settings. */
    private RepoEnvironment environment() {
        // Set before the module is built, so the client is created with this language.
        GraphQLModule.AppLanguage = "en";
        GraphQLModule module = new GraphQLModule(new DefaultGraphQLRestSettings(prefs, new QuietLog()));
        // Same provider chain as the app's graph: the token, logging and caching interceptors go
        // into one OkHttpClient, which backs the Apollo client.
        OkHttpClient okHttpClient = module.provideOkHttpClient(module.provideTokenInterceptor(),
                module.provideHttpLoggingInterceptor(), module.provideCachingInterceptor(new QuietLog()));
        GraphQLService service = (GraphQLService) module.provideBaseApolloService(module.provideApolloClient(okHttpClient));
        return new RepoEnvironment(service, prefs);
    }

    /** Logs the stand-in's demo customer in through the app's LoginRepo and stores the token as the session does. */
    private String logIn(RepoEnvironment environment) {
        LoginResponse login = new LoginRepo(environment).login("01000000001", "secret123").blockingFirst();
        assertTrue(login.getMessage(), login.getStatus());
        // This save becomes the first entry of tokensSaved.
        prefs.saveString(ACCESS_TOKEN, login.getToken());
        return login.getToken();
    }

    /**
     * Map-backed SharedPrefService; the getters cast, so reading a key with a type other than the
     * one saved throws ClassCastException. The RX and Android preference getters return null.
     */
    private static final class MemoryPrefs implements SharedPrefService {
        private final Map<String, Object> values = new HashMap<>();
        final List<String> tokensSaved = new ArrayList<>();

        @Override public boolean saveString(String key, String value) {
            if (key.equals(ACCESS_TOKEN)) tokensSaved.add(value);
            values.put(key, value);
            return true;
        }
        @Override public boolean saveInt(String key, int value) { values.put(key, value); return true; }
        @Override public boolean saveLong(String key, long value) { values.put(key, value); return true; }
        @Override public boolean saveBoolean(String key, Boolean value) { values.put(key, value); return true; }
        /**
         * "" rather than null for a missing key.
         */
        @Override public String getString(String key) { Object v = values.get(key); return v == null ? "" : (String) v; }
        @Override public Boolean getBoolean(String key) { return (Boolean) values.getOrDefault(key, false); }
        @Override public Integer getInt(String key, int defaultValue) { return (Integer) values.getOrDefault(key, defaultValue); }
        @Override public Integer getInt(String key) { return getInt(key, 0); }
        @Override public Long getLong(String key) { return getLong(key, 0L); }
        @Override public Long getLong(String key, long defaultValue) { return (Long) values.getOrDefault(key, defaultValue); }
        @Override public boolean conatainsKey(String key) { return values.containsKey(key); }
        @Override public SharedPreferences getSharedPreferences() { return null; }
        @Override public RxSharedPreferences getRXSharedPreferences() { return null; }
        @Override public boolean removeKey(String key) { return values.remove(key) != null; }
        @Override public void clearAll() { values.clear(); }
        @SuppressWarnings("unchecked")
        @Override public Set<String> getStringSet(String key) { return (Set<String>) values.get(key); }
        @Override public boolean saveStringSet(String key, Set<String> set) { values.put(key, set); return true; }
        @Override public void removeAllKeys() { values.clear(); }
    }

    /**
     * Discards every log call so the tests print nothing.
     */
    private static final class QuietLog implements LoggingService {
        @Override public void i(String tag, String msg) { }
        @Override public void d(String tag, String msg) { }
        @Override public void e(String tag, String msg) { }
        @Override public void w(String tag, String msg) { }
        @Override public void e(String tag, String msg, Throwable ex) { }
        @Override public void v(String tag, String msg) { }
        @Override public void stackTrack(Throwable throwable) { }
        @Override public void stackTrack(Throwable throwable, boolean force) { }
        @Override public void logUser(String userId, String userName) { }
        @Override public void logUser(long userId, String userName) { }
        @Override public void longInfo(String tag, String str) { }
    }
}
