package com.eldelio.bootstrap.service.rest.interceptor;

import com.eldelio.bootstrap.service.logging.LoggingService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor (debuggable builds): lets answers be cached for a minute and logs the
 * request it passed on.
 */
public class CachingInterceptor implements Interceptor {

    private static final int MAX_AGE_SECONDS = 60;

    private final LoggingService loggingService;

    public CachingInterceptor(LoggingService loggingService) {
        this.loggingService = loggingService;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        loggingService.d("CachingInterceptor", response.code() + " " + chain.request().url());
        return response.newBuilder()
                .header("Cache-Control", "public, max-age=" + MAX_AGE_SECONDS)
                .build();
    }
}
