/*
 * Token interceptor that DefaultRestSettings builds from shared preferences and logging; it
 * reports no response as unauthorized, and refreshToken returns zero.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest;

import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.interceptor.TokenInterceptor;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import okhttp3.Response;

public class AccessTokenInterceptor extends TokenInterceptor {

    /**
     * Protected, so outside subclasses only this package can create it, as DefaultRestSettings
     * does.
     */
    protected AccessTokenInterceptor(SharedPrefService sharedPrefService, LoggingService loggingService) {
        super(sharedPrefService, loggingService);
    }

    @Override
    public boolean isRequestUnAuthorized(Response response) {
        return false;
    }

    @Override
    protected int refreshToken() {
        return 0;
    }
}
