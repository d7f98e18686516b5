package com.eldelio.bootstrap.service.rest;

import com.apollographql.apollo.api.CustomTypeAdapter;
import com.apollographql.apollo.api.ScalarType;

/**
 * Maps one custom GraphQL scalar; GraphQLModule adds each to the ApolloClient.
 */
public interface CustomApolloAdapter {
    ScalarType getScalarType();

    CustomTypeAdapter<?> getCustomTypeAdapter();
}
