package com.eldelio.bootstrap.service.session;

import com.common.data.Optional;
import com.eldelio.bootstrap.data.model.User;

import io.reactivex.Observable;

public interface SessionService {

    boolean hasValidUser();
    boolean hasValidSession();
    String getAccessToken();

    Long getUserId();

    void removeSession();

    /**
     * @param accessToken access token
     * @param refreshToken refresh token
     * @param userId user ID from response
     */
    void saveSession(String accessToken, String refreshToken, String userId);

    /**
     * @param currentUser current user
     */
    void saveCurrentUser(User currentUser);

    /**
     * @param userClass user class Type
     * @return current user
     */
    <T extends User> T getCurrentUser(Class<? extends T> userClass);

    /**
     * Emits the serialized current-user string each time that stored value changes.
     */
    Observable<String> subscribeToUserChanges();

    <T extends User> Observable<Optional<T>> subscribeToUserChangesObservable(Class<? extends T> userClass);


    /**
     * Stores only the access token and user ID and leaves any stored refresh token as it is.
     */
    void saveSession(String accessToken, String userId);
}
