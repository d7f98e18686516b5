/*
 * Factory for the ApolloClient binding. get() resolves an OkHttpClient from its provider and
 * passes it to the static helper, which calls GraphQLModule.provideApolloClient and rejects a null
 * result.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.apollographql.apollo.ApolloClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GraphQLModule_ProvideApolloClientFactory implements Factory<ApolloClient> {
  private final GraphQLModule module;

  private final Provider<OkHttpClient> clientProvider;

  public GraphQLModule_ProvideApolloClientFactory(
      GraphQLModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ApolloClient get() {
    // The OkHttpClient is resolved inside get(), so requesting the ApolloClient is what triggers
    // building the HTTP client and its interceptors if nothing needed them earlier.
    return provideApolloClient(module, clientProvider.get());
  }

  public static GraphQLModule_ProvideApolloClientFactory create(
      GraphQLModule module, Provider<OkHttpClient> clientProvider) {
    return new GraphQLModule_ProvideApolloClientFactory(module, clientProvider);
  }

  public static ApolloClient provideApolloClient(GraphQLModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideApolloClient(okHttpClient));
  }
}
