/*
 * Factory for the CachingInterceptor binding. get() resolves a LoggingService and passes it to the
 * static helper, which calls GraphQLModule.provideCachingInterceptor and rejects null.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.interceptor.CachingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GraphQLModule_ProvideCachingInterceptorFactory
    implements Factory<CachingInterceptor> {
  private final GraphQLModule module;

  /**
   * LoggingService comes from another module's binding and is resolved only when get() runs.
   */
  private final Provider<LoggingService> loggingServiceProvider;

  public GraphQLModule_ProvideCachingInterceptorFactory(
      GraphQLModule module, Provider<LoggingService> loggingServiceProvider) {
    this.module = module;
    this.loggingServiceProvider = loggingServiceProvider;
  }

  @Override
  public CachingInterceptor get() {
    // provideOkHttpClient asks for this interceptor whatever the debuggable flag is, so it is
    // built even when it is never added to the client.
    return provideCachingInterceptor(module, loggingServiceProvider.get());
  }

  public static GraphQLModule_ProvideCachingInterceptorFactory create(
      GraphQLModule module, Provider<LoggingService> loggingServiceProvider) {
    return new GraphQLModule_ProvideCachingInterceptorFactory(module, loggingServiceProvider);
  }

  public static CachingInterceptor provideCachingInterceptor(
      GraphQLModule instance, LoggingService loggingService) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideCachingInterceptor(loggingService));
  }
}
