/*
 * Supplies SharedPrefService by resolving a Context from its provider and passing it to
 * SharedPreferenceModule.provideSharedPrefService. Every get resolves the context, but the module
 * uses it only on the first call and afterwards returns its cached service.
 */
package com.eldelio.bootstrap.injection.module.services;

import android.content.Context;

import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferenceModule_ProvideSharedPrefServiceFactory implements Factory<SharedPrefService> {
  private final SharedPreferenceModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferenceModule_ProvideSharedPrefServiceFactory(SharedPreferenceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefService get() {
    // Delegates to the static method, so the null check applies to both paths.
    return provideSharedPrefService(module, contextProvider.get());
  }

  public static SharedPreferenceModule_ProvideSharedPrefServiceFactory create(SharedPreferenceModule module,
      Provider<Context> contextProvider) {
    return new SharedPreferenceModule_ProvideSharedPrefServiceFactory(module, contextProvider);
  }

  public static SharedPrefService provideSharedPrefService(SharedPreferenceModule instance,
      Context context) {
    // Throws NullPointerException if the module returns null instead of a service.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefService(context));
  }
}
