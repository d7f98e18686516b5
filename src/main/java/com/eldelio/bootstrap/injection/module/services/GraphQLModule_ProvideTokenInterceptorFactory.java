/*
 * Supplies the TokenInterceptor by delegating to GraphQLModule.provideTokenInterceptor, which
 * takes no inputs, so the factory holds only the module instance.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.eldelio.bootstrap.service.rest.interceptor.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GraphQLModule_ProvideTokenInterceptorFactory implements Factory<TokenInterceptor> {
  private final GraphQLModule module;

  public GraphQLModule_ProvideTokenInterceptorFactory(GraphQLModule module) {
    this.module = module;
  }

  @Override
  public TokenInterceptor get() {
    return provideTokenInterceptor(module);
  }

  public static GraphQLModule_ProvideTokenInterceptorFactory create(GraphQLModule module) {
    return new GraphQLModule_ProvideTokenInterceptorFactory(module);
  }

  public static TokenInterceptor provideTokenInterceptor(GraphQLModule instance) {
    // A null from the module fails here with NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideTokenInterceptor());
  }
}
