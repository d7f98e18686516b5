/*
 * Factory for the BootstrapApolloService binding. get() resolves the ApolloClient and forwards it,
 * with the module, to the static helper, which calls provideBaseApolloService and rejects null.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.apollographql.apollo.ApolloClient;
import com.eldelio.bootstrap.service.rest.BootstrapApolloService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GraphQLModule_ProvideBaseApolloServiceFactory
    implements Factory<BootstrapApolloService> {
  private final GraphQLModule module;

  private final Provider<ApolloClient> clientProvider;

  public GraphQLModule_ProvideBaseApolloServiceFactory(
      GraphQLModule module, Provider<ApolloClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public BootstrapApolloService get() {
    // Resolving the client here pulls in the whole chain of ApolloClient, OkHttpClient and
    // interceptors before the service is set up.
    return provideBaseApolloService(module, clientProvider.get());
  }

  public static GraphQLModule_ProvideBaseApolloServiceFactory create(
      GraphQLModule module, Provider<ApolloClient> clientProvider) {
    return new GraphQLModule_ProvideBaseApolloServiceFactory(module, clientProvider);
  }

  public static BootstrapApolloService provideBaseApolloService(
      GraphQLModule instance, ApolloClient apolloClient) {
    // If setup returns null, checkNotNullFromProvides throws NullPointerException instead of
    // binding null.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseApolloService(apolloClient));
  }
}
