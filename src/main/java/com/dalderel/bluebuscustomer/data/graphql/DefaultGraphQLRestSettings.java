/*
 * Configures the GraphQL client with three things: an endpoint URL, an AccessTokenInterceptor
 * built from shared preferences and logging, and a GraphQLService.
 */
package com.dalderel.bluebuscustomer.data.graphql;

import android.util.Log;

import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.CustomApolloAdapter;
import com.eldelio.bootstrap.service.rest.GraphQLSettings;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

public class DefaultGraphQLRestSettings extends GraphQLSettings {

    public DefaultGraphQLRestSettings(SharedPrefService sharedPrefService, LoggingService loggingService) {

        // The URL comes from the bluebus.api.url system property, and the built-in default is used
        // only when that property is unset; an empty adapter array means no custom Apollo adapters
        // are registered.
        super(
                false,
                System.getProperty("bluebus.api.url", "https://api.transit-service.example/graphql/"),
                new AccessTokenInterceptor(sharedPrefService, loggingService),

                new GraphQLService(),
                null,
                new CustomApolloAdapter[0]);
        Log.d("refreshToken", "we are inside DefaultGraphQLRestSettings");

    }
}
