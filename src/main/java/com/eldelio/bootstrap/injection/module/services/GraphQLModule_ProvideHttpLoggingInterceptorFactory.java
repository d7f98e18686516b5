/*
 * Factory for the HttpLoggingInterceptor binding. It needs no dependencies, so get() just calls
 * the static helper, which invokes the module method and rejects a null result.
 */
package com.eldelio.bootstrap.injection.module.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class GraphQLModule_ProvideHttpLoggingInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private final GraphQLModule module;

  public GraphQLModule_ProvideHttpLoggingInterceptorFactory(GraphQLModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // Yields an interceptor whose level the module sets to NONE; the factory itself caches
    // nothing.
    return provideHttpLoggingInterceptor(module);
  }

  public static GraphQLModule_ProvideHttpLoggingInterceptorFactory create(GraphQLModule module) {
    return new GraphQLModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(GraphQLModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingInterceptor());
  }
}
