/*
 * Factory for the ConnectivityService binding. get() takes a Context from its provider and passes
 * it, with the module, to the static helper, which calls provideConnectionService and rejects
 * null.
 */
package com.eldelio.bootstrap.injection.module.services;

import android.content.Context;

import com.eldelio.bootstrap.service.connectivity.ConnectivityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectivityModule_ProvideConnectionServiceFactory
    implements Factory<ConnectivityService> {
  private final ConnectivityModule module;

  /**
   * The Context is fetched on every get() rather than at construction, so building the factory
   * does not resolve the Context binding.
   */
  private final Provider<Context> contextProvider;

  public ConnectivityModule_ProvideConnectionServiceFactory(
      ConnectivityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityService get() {
    return provideConnectionService(module, contextProvider.get());
  }

  public static ConnectivityModule_ProvideConnectionServiceFactory create(
      ConnectivityModule module, Provider<Context> contextProvider) {
    return new ConnectivityModule_ProvideConnectionServiceFactory(module, contextProvider);
  }

  public static ConnectivityService provideConnectionService(
      ConnectivityModule instance, Context context) {
    // A null return from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionService(context));
  }
}
