package com.eldelio.bootstrap.service.rest.interceptor;

import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored access token with every request. When the subclass finds the answer
 * unauthorized, it asks the subclass to refresh the token once and, on 200, repeats the request
 * with the new token; otherwise the unauthorized answer goes back to the caller.
 */
public abstract class TokenInterceptor implements Interceptor {

    protected static final String ACCESS_TOKEN_KEY = "prefix.preferences.access_token";
    private static final String TAG = "TokenInterceptor";

    protected final SharedPrefService sharedPrefService;
    protected final LoggingService loggingService;

    public TokenInterceptor(SharedPrefService sharedPrefService, LoggingService loggingService) {
        this.sharedPrefService = sharedPrefService;
        this.loggingService = loggingService;
    }

    /**
     * Gets and saves a new access token; 200 when it was saved.
     */
    protected abstract int refreshToken();

    public abstract boolean isRequestUnAuthorized(Response response);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = buildRequest(chain.request());
        String token = sharedPrefService.getString(ACCESS_TOKEN_KEY);
        setAuthHeader(builder, token);
        Response response = chain.proceed(builder.build());

        if (isRequestUnAuthorized(response)) {
            int refreshResult;
            synchronized (this) {
                // A token already replaced by another request's refresh is not refreshed again.
                refreshResult = Objects.equals(token, sharedPrefService.getString(ACCESS_TOKEN_KEY)) ? refreshToken() : 200;
            }
            loggingService.d(TAG, "token refresh answered " + refreshResult);
            if (refreshResult == 200) {
                response.close();
                Request.Builder retry = buildRequest(chain.request());
                setAuthHeader(retry, sharedPrefService.getString(ACCESS_TOKEN_KEY));
                return chain.proceed(retry.build());
            }
        }
        return response;
    }

    public Request.Builder buildRequest(Request request) {
        return request.newBuilder();
    }

    public void setAuthHeader(Request.Builder builder, String token) {
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
    }
}
