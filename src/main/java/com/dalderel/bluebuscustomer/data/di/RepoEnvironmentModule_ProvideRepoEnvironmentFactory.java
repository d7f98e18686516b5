/*
 * Builds a RepoEnvironment on demand by taking a BootstrapApolloService and a SharedPrefService
 * from their providers and handing both to the module's provideRepoEnvironment method. get() asks
 * both providers on each call, so each RepoEnvironment is built from whatever instances the
 * providers return at that moment. The static helper does the actual module call, so code that
 * already holds the two services can use it without going through a Provider.
 */
package com.dalderel.bluebuscustomer.data.di;

import com.eldelio.bootstrap.service.rest.BootstrapApolloService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoEnvironmentModule_ProvideRepoEnvironmentFactory implements Factory<RepoEnvironment> {
  private final RepoEnvironmentModule module;

  private final Provider<BootstrapApolloService> bootstrapApolloServiceProvider;

  private final Provider<SharedPrefService> sharedPrefServiceProvider;

  /**
   * Only stores the module and the two providers; nothing is resolved until get() is called.
   */
  public RepoEnvironmentModule_ProvideRepoEnvironmentFactory(RepoEnvironmentModule module,
      Provider<BootstrapApolloService> bootstrapApolloServiceProvider,
      Provider<SharedPrefService> sharedPrefServiceProvider) {
    this.module = module;
    this.bootstrapApolloServiceProvider = bootstrapApolloServiceProvider;
    this.sharedPrefServiceProvider = sharedPrefServiceProvider;
  }

  @Override
  public RepoEnvironment get() {
    return provideRepoEnvironment(module, bootstrapApolloServiceProvider.get(), sharedPrefServiceProvider.get());
  }

  public static RepoEnvironmentModule_ProvideRepoEnvironmentFactory create(RepoEnvironmentModule module,
      Provider<BootstrapApolloService> bootstrapApolloServiceProvider,
      Provider<SharedPrefService> sharedPrefServiceProvider) {
    return new RepoEnvironmentModule_ProvideRepoEnvironmentFactory(module, bootstrapApolloServiceProvider, sharedPrefServiceProvider);
  }

  public static RepoEnvironment provideRepoEnvironment(RepoEnvironmentModule instance,
      BootstrapApolloService bootstrapApolloService, SharedPrefService sharedPrefService) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method returns
    // null, so callers never receive a null RepoEnvironment.
    return Preconditions.checkNotNullFromProvides(instance.provideRepoEnvironment(bootstrapApolloService, sharedPrefService));
  }
}
