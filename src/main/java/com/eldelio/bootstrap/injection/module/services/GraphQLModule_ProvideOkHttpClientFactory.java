/*
 * Supplies an OkHttpClient by pulling a token interceptor, a logging interceptor and a caching
 * interceptor from their providers and handing them to GraphQLModule.provideOkHttpClient. Each get
 * call resolves all three providers again and calls the module again. Any reuse of one client
 * therefore depends on the module method or on a scope placed around this factory. The static
 * provideOkHttpClient lets callers that already hold the three interceptors skip the Provider
 * layer and keep the same null check.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.eldelio.bootstrap.service.rest.interceptor.CachingInterceptor;
import com.eldelio.bootstrap.service.rest.interceptor.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class GraphQLModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final GraphQLModule module;

  private final Provider<TokenInterceptor> tokenInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CachingInterceptor> cacheInterceptorProvider;

  public GraphQLModule_ProvideOkHttpClientFactory(GraphQLModule module,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CachingInterceptor> cacheInterceptorProvider) {
    this.module = module;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are read in the order the module method takes its parameters: token, then
    // logging, then caching.
    return provideOkHttpClient(module, tokenInterceptorProvider.get(), loggingInterceptorProvider.get(), cacheInterceptorProvider.get());
  }

  public static GraphQLModule_ProvideOkHttpClientFactory create(GraphQLModule module,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CachingInterceptor> cacheInterceptorProvider) {
    return new GraphQLModule_ProvideOkHttpClientFactory(module, tokenInterceptorProvider, loggingInterceptorProvider, cacheInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(GraphQLModule instance,
      TokenInterceptor tokenInterceptor, HttpLoggingInterceptor loggingInterceptor,
      CachingInterceptor cacheInterceptor) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // client is never handed to consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(tokenInterceptor, loggingInterceptor, cacheInterceptor));
  }
}
