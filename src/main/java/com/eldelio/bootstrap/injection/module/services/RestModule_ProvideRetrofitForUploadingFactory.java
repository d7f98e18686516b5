/*
 * Supplies the Retrofit qualified as uploading by resolving an OkHttpClient from the given
 * provider and passing it to RestModule.provideRetrofitForUploading. The module builds a new
 * Retrofit on each call, so every get returns a fresh instance unless a scope wraps this factory.
 */
package com.eldelio.bootstrap.injection.module.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestModule_ProvideRetrofitForUploadingFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<OkHttpClient> clientProvider;

  public RestModule_ProvideRetrofitForUploadingFactory(RestModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved on each get, so a client provider without a scope would build a new
    // client every time.
    return provideRetrofitForUploading(module, clientProvider.get());
  }

  public static RestModule_ProvideRetrofitForUploadingFactory create(RestModule module,
      Provider<OkHttpClient> clientProvider) {
    return new RestModule_ProvideRetrofitForUploadingFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofitForUploading(RestModule instance, OkHttpClient client) {
    // A null Retrofit fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitForUploading(client));
  }
}
