/*
 * Bundles the app's REST configuration: a GraphQL endpoint, an AccessTokenInterceptor using the
 * given preference and logging services, a RestService instance and one extra HeaderInterceptor.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest;

import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.RestSettings;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import okhttp3.Interceptor;

public class DefaultRestSettings extends RestSettings {

    public DefaultRestSettings(
            SharedPrefService sharedPrefService,
            LoggingService loggingService
    ) {
        // Each DefaultRestSettings builds its own interceptor and RestService instances instead of
        // sharing them.
        super(
                false,
                "https://api.sample-company.example/graphql/",
                new AccessTokenInterceptor(
                        sharedPrefService,
                        loggingService
                ),
                new RestService(),
                new Interceptor[]{new HeaderInterceptor()}
        );
    }
}
