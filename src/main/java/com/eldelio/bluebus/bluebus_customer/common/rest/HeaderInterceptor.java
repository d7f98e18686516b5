package com.eldelio.bluebus.bluebus_customer.common.rest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks every REST request as coming from the Android app and asking for JSON.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("source", "android")
                .header("Accept", "application/json")
                .build();
        return chain.proceed(request);
    }
}
