/*
 * Adapts the presenter-environment provide method to Dagger's `Factory` interface. It stores the
 * module and one `Provider` per constructor dependency, and on each `get()` pulls every dependency
 * from its provider and passes them to the static helper, which calls the module and checks the
 * result. `create` is the static entry point a component uses to make one of these. The factory
 * does no caching itself: every `get()` produces a new environment unless a component wraps the
 * factory in a memoizing provider.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.modules;

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.BootstrapApolloService;
import com.eldelio.bootstrap.service.rest.BootstrapRestService;
import com.eldelio.bootstrap.service.schedulers.SchedulersService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BlueBusPresenterEnvironmentModule_ProvidePresenterEnvironmentFactory implements Factory<BlueBusPresenterEnvironment> {
  /**
   * This is the module instance whose `providePresenterEnvironment` is invoked. Any state a
   * subclass module holds therefore affects every object this factory produces.
   */
  private final BlueBusPresenterEnvironmentModule module;

  private final Provider<SharedPrefService> sharedPrefServiceImpProvider;

  private final Provider<SessionService> sessionServiceImpProvider;

  private final Provider<ConnectivityService> connectivityServiceImpProvider;

  private final Provider<BootstrapRestService> bootstrapRestServiceProvider;

  private final Provider<BootstrapApolloService> bootstrapApolloServiceProvider;

  private final Provider<SchedulersService> schedulersServiceProvider;

  private final Provider<LoggingService> loggingServiceProvider;

  private final Provider<RepoEnvironment> repoEnvironmentProvider;

  /**
   * The constructor only stores the references and calls no provider. Dependencies are resolved
   * lazily, so a provider that is still incomplete at this point only matters once `get()` runs.
   */
  public BlueBusPresenterEnvironmentModule_ProvidePresenterEnvironmentFactory(
      BlueBusPresenterEnvironmentModule module,
      Provider<SharedPrefService> sharedPrefServiceImpProvider,
      Provider<SessionService> sessionServiceImpProvider,
      Provider<ConnectivityService> connectivityServiceImpProvider,
      Provider<BootstrapRestService> bootstrapRestServiceProvider,
      Provider<BootstrapApolloService> bootstrapApolloServiceProvider,
      Provider<SchedulersService> schedulersServiceProvider,
      Provider<LoggingService> loggingServiceProvider,
      Provider<RepoEnvironment> repoEnvironmentProvider) {
    this.module = module;
    this.sharedPrefServiceImpProvider = sharedPrefServiceImpProvider;
    this.sessionServiceImpProvider = sessionServiceImpProvider;
    this.connectivityServiceImpProvider = connectivityServiceImpProvider;
    this.bootstrapRestServiceProvider = bootstrapRestServiceProvider;
    this.bootstrapApolloServiceProvider = bootstrapApolloServiceProvider;
    this.schedulersServiceProvider = schedulersServiceProvider;
    this.loggingServiceProvider = loggingServiceProvider;
    this.repoEnvironmentProvider = repoEnvironmentProvider;
  }

  /**
   * Every call asks all eight dependency providers for a value. Whether those values are shared or
   * fresh depends on how each provider was built, since memoized ones return the same object every
   * time.
   */
  @Override
  public BlueBusPresenterEnvironment get() {
    // Java evaluates these arguments left to right. Shared prefs are therefore resolved first and
    // the repo environment last, and an exception in an early provider skips the later ones.
    return providePresenterEnvironment(module, sharedPrefServiceImpProvider.get(), sessionServiceImpProvider.get(), connectivityServiceImpProvider.get(), bootstrapRestServiceProvider.get(), bootstrapApolloServiceProvider.get(), schedulersServiceProvider.get(), loggingServiceProvider.get(), repoEnvironmentProvider.get());
  }

  /**
   * Equivalent to calling the constructor directly. Components call this method when building
   * their provider graph.
   */
  public static BlueBusPresenterEnvironmentModule_ProvidePresenterEnvironmentFactory create(
      BlueBusPresenterEnvironmentModule module,
      Provider<SharedPrefService> sharedPrefServiceImpProvider,
      Provider<SessionService> sessionServiceImpProvider,
      Provider<ConnectivityService> connectivityServiceImpProvider,
      Provider<BootstrapRestService> bootstrapRestServiceProvider,
      Provider<BootstrapApolloService> bootstrapApolloServiceProvider,
      Provider<SchedulersService> schedulersServiceProvider,
      Provider<LoggingService> loggingServiceProvider,
      Provider<RepoEnvironment> repoEnvironmentProvider) {
    return new BlueBusPresenterEnvironmentModule_ProvidePresenterEnvironmentFactory(module, sharedPrefServiceImpProvider, sessionServiceImpProvider, connectivityServiceImpProvider, bootstrapRestServiceProvider, bootstrapApolloServiceProvider, schedulersServiceProvider, loggingServiceProvider, repoEnvironmentProvider);
  }

  /**
   * Can be called with already-resolved services, bypassing the providers, for example when a
   * component has the values at hand.
   */
  public static BlueBusPresenterEnvironment providePresenterEnvironment(
      BlueBusPresenterEnvironmentModule instance, SharedPrefService sharedPrefService,
      SessionService sessionService, ConnectivityService connectivityService,
      BootstrapRestService restService, BootstrapApolloService apolloService,
      SchedulersService schedulersService, LoggingService loggingService,
      RepoEnvironment repoEnvironment) {
    // If the module method returns null, `checkNotNullFromProvides` throws a NullPointerException
    // instead of letting null reach an injection point.
    return Preconditions.checkNotNullFromProvides(instance.providePresenterEnvironment(sharedPrefService, sessionService, connectivityService, restService, apolloService, schedulersService, loggingService, repoEnvironment));
  }
}
