/*
 * Keeps the login session and current user in shared preferences under fixed keys: access token,
 * refresh token, user id and serialized user. The user is also cached in a static field, so
 * getCurrentUser parses stored JSON only on a cache miss. Change streams share one lazily created
 * reactive preference on the user key.
 */
package com.eldelio.bootstrap.service.session;

import android.content.Context;

import com.bluelinelabs.logansquare.LoganSquare;
import com.common.data.Optional;
import com.f2prateek.rx.preferences2.Preference;
import com.eldelio.bootstrap.data.model.User;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import io.reactivex.Observable;

import java.io.IOException;

public class SessionServiceImp implements SessionService {

    private static final String LOG_TAG = "SESSION_HANDLER";
    /**
     * Static, so one cached user is shared by every instance; null means not yet loaded, or
     * cleared by removeSession.
     */
    private static User currentUser;
    private final Context context;
    private final SharedPrefService sharedPrefService;
    private final LoggingService loggingService;
    /**
     * Created on the first subscription and then reused by both subscribe methods.
     */
    private Preference<String> currentUserPreference;

    public SessionServiceImp(Context context, SharedPrefService sharedPrefService, LoggingService loggingService) {
        this.context = context;
        this.sharedPrefService = sharedPrefService;
        this.loggingService = loggingService;
    }

    @Override
    public boolean hasValidUser() {
        // A null context reports no user without reading storage; only the key's presence is
        // checked, not its value.
        return context != null && sharedPrefService.conatainsKey("prefix.preferences.current_user");
    }

    @Override
    public boolean hasValidSession() {
        return context != null && sharedPrefService.conatainsKey("prefix.preferences.access_token");
    }

    @Override
    public String getAccessToken() {
        return sharedPrefService.getString("prefix.preferences.access_token");
    }

    @Override
    public void removeSession() {
        // The cache is cleared first, so any later getCurrentUser finds neither a cached nor a
        // stored user and returns null.
        currentUser = null;
        sharedPrefService.removeKey("prefix.preferences.current_user");
        sharedPrefService.removeKey("prefix.preferences.access_token");
        sharedPrefService.removeKey("prefix.preferences.current_user_id");
        sharedPrefService.removeKey("prefix.preferences.refresh_token");
        sharedPrefService.removeKey("prefix.preferences.language");
    }

    @Override
    public void saveSession(String accessToken, String refreshToken, String userId) {
        sharedPrefService.saveString("prefix.preferences.refresh_token", refreshToken);
        sharedPrefService.saveString("prefix.preferences.current_user_id", userId);
        // The null-context guard in the two-argument overload covers only the writes made there;
        // the refresh token and id above are already written.
        saveSession(accessToken, userId);
    }

    @Override
    public void saveSession(String accessToken, String userId) {
        if(context == null) {
            return;
        }

        sharedPrefService.saveString("prefix.preferences.current_user_id", userId);
        sharedPrefService.saveString("prefix.preferences.access_token", accessToken);
    }

    @Override
    public void saveCurrentUser(User currentUser) {
        try {
            // The cache is set before serializing, so it holds the new user even when
            // serialization throws and nothing is stored.
            SessionServiceImp.currentUser = currentUser;
            String serializedUser = currentUser.serialize();
            sharedPrefService.saveString("prefix.preferences.current_user", serializedUser);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T extends User> T getCurrentUser(Class<? extends T> userClass) {
        // A cached user wins over storage; the cast throws ClassCastException if the cached user
        // is not an instance of userClass.
        if (currentUser != null) {
            return userClass.cast(currentUser);
        } else if (sharedPrefService.conatainsKey("prefix.preferences.current_user")) {
            try {
                // Caching the parsed user lets later calls skip parsing until removeSession clears
                // it.
                currentUser = LoganSquare.parse(sharedPrefService.getString("prefix.preferences.current_user"), userClass);
                loggingService.v(LOG_TAG, "Get Current User: " + sharedPrefService.getString("prefix.preferences.current_user"));
                return userClass.cast(currentUser);
            } catch (IOException e) {
                loggingService.e(LOG_TAG, e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public Observable<String> subscribeToUserChanges() {
        if (currentUserPreference == null) {
            currentUserPreference = sharedPrefService.getRXSharedPreferences().getString("prefix.preferences.current_user");
        }
        return currentUserPreference.asObservable();
    }

    @Override
    public <T extends User> Observable<Optional<T>> subscribeToUserChangesObservable(Class<? extends T> userClass) {
        if (currentUserPreference == null) {
            currentUserPreference = sharedPrefService.getRXSharedPreferences().getString("prefix.preferences.current_user");
        }
        // Each change ignores the emitted string s and goes through getCurrentUser, so the value
        // comes from the cache when one is set. After removeSession it is an Optional wrapping
        // null.
        return currentUserPreference.asObservable().map(s -> new Optional<>(getCurrentUser(userClass)));

    }


    @Override
    public Long getUserId() {
        Long id;
        try {
            // A missing or non-numeric id becomes 0: "42" gives 42, while "abc" throws and falls
            // back to 0.
            id = Long.parseLong(sharedPrefService.getString("prefix.preferences.current_user_id"));
        } catch (NumberFormatException e) {
            id = 0L;
        }
        return id;
    }
}
