/*
 * Adapts ActivityEnvironmentModule.provideActivityEnvironment to Dagger's Factory interface. The
 * constructor, or create(), stores the module and one Provider per dependency. get() pulls a value
 * from each provider and hands them, with the module, to the static provideActivityEnvironment,
 * which invokes the module method and rejects null. The factory keeps no instance of its own, so
 * the singleton scope declared on the module method has to be applied by whatever wraps it.
 */
package com.eldelio.bootstrap.injection.module.environment;

import com.eldelio.bootstrap.environment.ActivityEnvironment;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityEnvironmentModule_ProvideActivityEnvironmentFactory
    implements Factory<ActivityEnvironment> {
  private final ActivityEnvironmentModule module;

  /**
   * Providers are held instead of values, so each dependency is resolved only when get() runs, not
   * when the factory is built.
   */
  private final Provider<SharedPrefService> sharedPrefServiceImpProvider;

  private final Provider<SessionService> sessionServiceImpProvider;

  private final Provider<ConnectivityService> connectivityServiceImpProvider;

  private final Provider<LoggingService> loggingServiceProvider;

  public ActivityEnvironmentModule_ProvideActivityEnvironmentFactory(
      ActivityEnvironmentModule module,
      Provider<SharedPrefService> sharedPrefServiceImpProvider,
      Provider<SessionService> sessionServiceImpProvider,
      Provider<ConnectivityService> connectivityServiceImpProvider,
      Provider<LoggingService> loggingServiceProvider) {
    this.module = module;
    this.sharedPrefServiceImpProvider = sharedPrefServiceImpProvider;
    this.sessionServiceImpProvider = sessionServiceImpProvider;
    this.connectivityServiceImpProvider = connectivityServiceImpProvider;
    this.loggingServiceProvider = loggingServiceProvider;
  }

  @Override
  public ActivityEnvironment get() {
    // Java evaluates arguments left to right, so the providers are queried in the order shared
    // preferences, session, connectivity, logging. If one throws, the providers after it are never
    // called and no environment is built.
    return provideActivityEnvironment(
        module,
        sharedPrefServiceImpProvider.get(),
        sessionServiceImpProvider.get(),
        connectivityServiceImpProvider.get(),
        loggingServiceProvider.get());
  }

  /**
   * Takes the providers in the same order as the module method's parameters and passes them
   * straight to the constructor.
   */
  public static ActivityEnvironmentModule_ProvideActivityEnvironmentFactory create(
      ActivityEnvironmentModule module,
      Provider<SharedPrefService> sharedPrefServiceImpProvider,
      Provider<SessionService> sessionServiceImpProvider,
      Provider<ConnectivityService> connectivityServiceImpProvider,
      Provider<LoggingService> loggingServiceProvider) {
    return new ActivityEnvironmentModule_ProvideActivityEnvironmentFactory(
        module,
        sharedPrefServiceImpProvider,
        sessionServiceImpProvider,
        connectivityServiceImpProvider,
        loggingServiceProvider);
  }

  public static ActivityEnvironment provideActivityEnvironment(
      ActivityEnvironmentModule instance,
      SharedPrefService sharedPrefService,
      SessionService sessionService,
      ConnectivityService connectivityService,
      LoggingService loggingService) {
    // Also callable directly with ready-made values, bypassing the providers; a null from the
    // module method becomes a NullPointerException here instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(
        instance.provideActivityEnvironment(
            sharedPrefService, sessionService, connectivityService, loggingService));
  }
}
