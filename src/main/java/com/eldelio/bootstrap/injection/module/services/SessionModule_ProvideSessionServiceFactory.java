/*
 * Supplies SessionService by resolving a Context, a SharedPrefService and a LoggingService from
 * three providers and passing them to SessionModule.provideSessionService. Every get resolves all
 * three providers, even though the module uses them only on its first call and afterwards returns
 * its cached service. The static method offers the same call with a null check to callers that
 * already hold the dependencies.
 */
package com.eldelio.bootstrap.injection.module.services;

import android.content.Context;

import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionServiceFactory implements Factory<SessionService> {
  private final SessionModule module;

  /**
   * The application context, resolved on every get and passed to the module.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPrefService> sharedPrefServiceProvider;

  private final Provider<LoggingService> loggingServiceProvider;

  public SessionModule_ProvideSessionServiceFactory(SessionModule module,
      Provider<Context> contextProvider, Provider<SharedPrefService> sharedPrefServiceProvider,
      Provider<LoggingService> loggingServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPrefServiceProvider = sharedPrefServiceProvider;
    this.loggingServiceProvider = loggingServiceProvider;
  }

  @Override
  public SessionService get() {
    // Arguments follow the module method's order: context, shared preferences, logging.
    return provideSessionService(module, contextProvider.get(), sharedPrefServiceProvider.get(), loggingServiceProvider.get());
  }

  public static SessionModule_ProvideSessionServiceFactory create(SessionModule module,
      Provider<Context> contextProvider, Provider<SharedPrefService> sharedPrefServiceProvider,
      Provider<LoggingService> loggingServiceProvider) {
    return new SessionModule_ProvideSessionServiceFactory(module, contextProvider, sharedPrefServiceProvider, loggingServiceProvider);
  }

  public static SessionService provideSessionService(SessionModule instance, Context context,
      SharedPrefService sharedPrefService, LoggingService loggingService) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionService(context, sharedPrefService, loggingService));
  }
}
