package com.eldelio.bootstrap.service.rest;

import com.apollographql.apollo.ApolloClient;

/**
 * The app's GraphQL service; GraphQLModule hands it the shared ApolloClient and binds what setup
 * returns.
 */
public interface BootstrapApolloService {
    BootstrapApolloService setup(ApolloClient client);
}
