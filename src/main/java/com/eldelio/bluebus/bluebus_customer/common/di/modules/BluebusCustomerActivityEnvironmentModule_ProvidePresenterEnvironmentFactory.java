/*
 * Adapts the activity-environment provide method to Dagger's `Factory`. It keeps the module and
 * five dependency providers, resolves all five on each `get()`, and hands them to a static helper
 * that calls the module and checks for null. The activity component creates it through `create`
 * and wraps it in `DoubleCheck`, so in that component `get()` runs only once.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.modules;

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BluebusCustomerAppActivityEnvironment;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluebusCustomerActivityEnvironmentModule_ProvidePresenterEnvironmentFactory implements Factory<BluebusCustomerAppActivityEnvironment> {
  private final BluebusCustomerActivityEnvironmentModule module;

  private final Provider<SharedPrefService> sharedPrefServiceImpProvider;

  private final Provider<SessionService> sessionServiceImpProvider;

  private final Provider<ConnectivityService> connectivityServiceImpProvider;

  private final Provider<LoggingService> loggingServiceProvider;

  private final Provider<ImageLoadingService> imageLoadingServiceProvider;

  /**
   * Stores the providers without calling them. The component passes the memoized prefs, session,
   * connectivity, logging and image-loading providers, so every environment built from this
   * factory shares those instances.
   */
  public BluebusCustomerActivityEnvironmentModule_ProvidePresenterEnvironmentFactory(
      BluebusCustomerActivityEnvironmentModule module,
      Provider<SharedPrefService> sharedPrefServiceImpProvider,
      Provider<SessionService> sessionServiceImpProvider,
      Provider<ConnectivityService> connectivityServiceImpProvider,
      Provider<LoggingService> loggingServiceProvider,
      Provider<ImageLoadingService> imageLoadingServiceProvider) {
    this.module = module;
    this.sharedPrefServiceImpProvider = sharedPrefServiceImpProvider;
    this.sessionServiceImpProvider = sessionServiceImpProvider;
    this.connectivityServiceImpProvider = connectivityServiceImpProvider;
    this.loggingServiceProvider = loggingServiceProvider;
    this.imageLoadingServiceProvider = imageLoadingServiceProvider;
  }

  /**
   * Each call resolves all five providers from left to right, starting with shared prefs and
   * ending with image loading. Without outside memoization, each call returns a new environment.
   */
  @Override
  public BluebusCustomerAppActivityEnvironment get() {
    return providePresenterEnvironment(module, sharedPrefServiceImpProvider.get(), sessionServiceImpProvider.get(), connectivityServiceImpProvider.get(), loggingServiceProvider.get(), imageLoadingServiceProvider.get());
  }

  /**
   * The component's `initialize` calls this after all five dependency providers have been
   * assigned. Any provider still null at that point would only fail later, inside `get()`.
   */
  public static BluebusCustomerActivityEnvironmentModule_ProvidePresenterEnvironmentFactory create(
      BluebusCustomerActivityEnvironmentModule module,
      Provider<SharedPrefService> sharedPrefServiceImpProvider,
      Provider<SessionService> sessionServiceImpProvider,
      Provider<ConnectivityService> connectivityServiceImpProvider,
      Provider<LoggingService> loggingServiceProvider,
      Provider<ImageLoadingService> imageLoadingServiceProvider) {
    return new BluebusCustomerActivityEnvironmentModule_ProvidePresenterEnvironmentFactory(module, sharedPrefServiceImpProvider, sessionServiceImpProvider, connectivityServiceImpProvider, loggingServiceProvider, imageLoadingServiceProvider);
  }

  /**
   * Accepts already-resolved services, so it can build an environment without going through
   * providers.
   */
  public static BluebusCustomerAppActivityEnvironment providePresenterEnvironment(
      BluebusCustomerActivityEnvironmentModule instance, SharedPrefService sharedPrefService,
      SessionService sessionService, ConnectivityService connectivityService,
      LoggingService loggingService, ImageLoadingService imageLoadingService) {
    // A null return from the module method becomes a NullPointerException here, before it can be
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providePresenterEnvironment(sharedPrefService, sessionService, connectivityService, loggingService, imageLoadingService));
  }
}
