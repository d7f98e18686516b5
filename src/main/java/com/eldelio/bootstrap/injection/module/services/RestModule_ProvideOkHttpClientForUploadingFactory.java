/*
 * Supplies the uploading OkHttpClient by resolving the token, logging and caching interceptors
 * from their providers and passing them to RestModule.provideOkHttpClientForUploading. Each get
 * call resolves all three providers afresh and rebuilds a client through the module, which keeps
 * no cached client. Sharing one client therefore depends on the scope placed around this factory.
 * The static method lets callers that already hold the interceptors build a client with the same
 * null check.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.eldelio.bootstrap.service.rest.interceptor.CachingInterceptor;
import com.eldelio.bootstrap.service.rest.interceptor.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RestModule_ProvideOkHttpClientForUploadingFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<TokenInterceptor> tokenInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CachingInterceptor> cacheInterceptorProvider;

  public RestModule_ProvideOkHttpClientForUploadingFactory(RestModule module,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CachingInterceptor> cacheInterceptorProvider) {
    this.module = module;
    // The logging and caching providers are resolved on every get even though the module adds
    // those interceptors only when debuggable.
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments follow the module method's parameter order: token, logging, caching.
    return provideOkHttpClientForUploading(module, tokenInterceptorProvider.get(), loggingInterceptorProvider.get(), cacheInterceptorProvider.get());
  }

  public static RestModule_ProvideOkHttpClientForUploadingFactory create(RestModule module,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CachingInterceptor> cacheInterceptorProvider) {
    return new RestModule_ProvideOkHttpClientForUploadingFactory(module, tokenInterceptorProvider, loggingInterceptorProvider, cacheInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClientForUploading(RestModule instance,
      TokenInterceptor tokenInterceptor, HttpLoggingInterceptor loggingInterceptor,
      CachingInterceptor cacheInterceptor) {
    // Throws NullPointerException if the module returns null instead of a built client.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientForUploading(tokenInterceptor, loggingInterceptor, cacheInterceptor));
  }
}
