/*
 * Adapts PresenterEnvironmentModule.providePresenterEnvironment to Dagger's Factory interface, the
 * same way the activity-environment factory does but with seven dependencies. Construction stores
 * the module plus one Provider per service. get() resolves every provider and forwards the values
 * to the static providePresenterEnvironment, which calls the module method and rejects a null
 * result. No instance is cached here, so each get() builds a new environment unless the caller
 * wraps this factory in a scope.
 */
package com.eldelio.bootstrap.injection.module.environment;

import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.BootstrapApolloService;
import com.eldelio.bootstrap.service.rest.BootstrapRestService;
import com.eldelio.bootstrap.service.schedulers.SchedulersService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterEnvironmentModule_ProvidePresenterEnvironmentFactory
    implements Factory<PresenterEnvironment> {
  private final PresenterEnvironmentModule module;

  /**
   * Each Provider is held, not its value, so dependencies are resolved only when get() runs.
   */
  private final Provider<SharedPrefService> sharedPrefServiceImpProvider;

  private final Provider<SessionService> sessionServiceImpProvider;

  private final Provider<ConnectivityService> connectivityServiceImpProvider;

  private final Provider<BootstrapRestService> bootstrapRestServiceProvider;

  /**
   * Resolving this provider starts the chain in GraphQLModule: the Apollo service needs an
   * ApolloClient, which needs the OkHttpClient and its interceptors.
   */
  private final Provider<BootstrapApolloService> bootstrapApolloServiceProvider;

  private final Provider<SchedulersService> schedulersServiceProvider;

  private final Provider<LoggingService> loggingServiceProvider;

  public PresenterEnvironmentModule_ProvidePresenterEnvironmentFactory(
      PresenterEnvironmentModule module,
      Provider<SharedPrefService> sharedPrefServiceImpProvider,
      Provider<SessionService> sessionServiceImpProvider,
      Provider<ConnectivityService> connectivityServiceImpProvider,
      Provider<BootstrapRestService> bootstrapRestServiceProvider,
      Provider<BootstrapApolloService> bootstrapApolloServiceProvider,
      Provider<SchedulersService> schedulersServiceProvider,
      Provider<LoggingService> loggingServiceProvider) {
    this.module = module;
    this.sharedPrefServiceImpProvider = sharedPrefServiceImpProvider;
    this.sessionServiceImpProvider = sessionServiceImpProvider;
    this.connectivityServiceImpProvider = connectivityServiceImpProvider;
    this.bootstrapRestServiceProvider = bootstrapRestServiceProvider;
    this.bootstrapApolloServiceProvider = bootstrapApolloServiceProvider;
    this.schedulersServiceProvider = schedulersServiceProvider;
    this.loggingServiceProvider = loggingServiceProvider;
  }

  @Override
  public PresenterEnvironment get() {
    // Arguments are evaluated left to right, so the seven providers run in declaration order. For
    // example, if the fifth (Apollo) throws, the schedulers and logging providers are never called
    // and no environment is built.
    return providePresenterEnvironment(
        module,
        sharedPrefServiceImpProvider.get(),
        sessionServiceImpProvider.get(),
        connectivityServiceImpProvider.get(),
        bootstrapRestServiceProvider.get(),
        bootstrapApolloServiceProvider.get(),
        schedulersServiceProvider.get(),
        loggingServiceProvider.get());
  }

  /**
   * The parameters mirror the constructor one to one. All seven provider types differ, so swapping
   * two of them fails to compile, which keeps the wiring order checked.
   */
  public static PresenterEnvironmentModule_ProvidePresenterEnvironmentFactory create(
      PresenterEnvironmentModule module,
      Provider<SharedPrefService> sharedPrefServiceImpProvider,
      Provider<SessionService> sessionServiceImpProvider,
      Provider<ConnectivityService> connectivityServiceImpProvider,
      Provider<BootstrapRestService> bootstrapRestServiceProvider,
      Provider<BootstrapApolloService> bootstrapApolloServiceProvider,
      Provider<SchedulersService> schedulersServiceProvider,
      Provider<LoggingService> loggingServiceProvider) {
    return new PresenterEnvironmentModule_ProvidePresenterEnvironmentFactory(
        module,
        sharedPrefServiceImpProvider,
        sessionServiceImpProvider,
        connectivityServiceImpProvider,
        bootstrapRestServiceProvider,
        bootstrapApolloServiceProvider,
        schedulersServiceProvider,
        loggingServiceProvider);
  }

  public static PresenterEnvironment providePresenterEnvironment(
      PresenterEnvironmentModule instance,
      SharedPrefService sharedPrefService,
      SessionService sessionService,
      ConnectivityService connectivityService,
      BootstrapRestService restService,
      BootstrapApolloService apolloService,
      SchedulersService schedulersService,
      LoggingService loggingService) {
    // Direct entry point that takes resolved values. checkNotNullFromProvides throws
    // NullPointerException if the module method returns null, because the binding is not marked
    // @Nullable.
    return Preconditions.checkNotNullFromProvides(
        instance.providePresenterEnvironment(
            sharedPrefService,
            sessionService,
            connectivityService,
            restService,
            apolloService,
            schedulersService,
            loggingService));
  }
}
