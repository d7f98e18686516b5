/*
 * Supplies BootstrapRestService by resolving a default Retrofit and an uploading Retrofit from two
 * separate providers and passing both to RestModule.provideBaseRestService. The providers are kept
 * in distinct fields, so the caller that builds this factory decides which binding backs each one.
 * Passing them in swapped order would give the service its Retrofits reversed.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.eldelio.bootstrap.service.rest.BootstrapRestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestModule_ProvideBaseRestServiceFactory implements Factory<BootstrapRestService> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> retrofitForUploadingProvider;

  public RestModule_ProvideBaseRestServiceFactory(RestModule module,
      Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitForUploadingProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.retrofitForUploadingProvider = retrofitForUploadingProvider;
  }

  @Override
  public BootstrapRestService get() {
    // Argument order matters: the first is the default Retrofit and the second is the uploading
    // one.
    return provideBaseRestService(module, retrofitProvider.get(), retrofitForUploadingProvider.get());
  }

  public static RestModule_ProvideBaseRestServiceFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitForUploadingProvider) {
    return new RestModule_ProvideBaseRestServiceFactory(module, retrofitProvider, retrofitForUploadingProvider);
  }

  public static BootstrapRestService provideBaseRestService(RestModule instance,
      Retrofit retrofit, Retrofit retrofitForUploading) {
    // A null result from the rest service's setup fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseRestService(retrofit, retrofitForUploading));
  }
}
