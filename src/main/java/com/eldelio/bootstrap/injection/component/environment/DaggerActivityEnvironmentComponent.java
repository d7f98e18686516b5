/*
 * Implements ActivityEnvironmentComponent by wiring one chain of providers. A Context from
 * ApplicationModule feeds the shared-preference, session and connectivity services, the logging
 * service is built on its own, and all four services feed the ActivityEnvironment. The Builder
 * collects the modules, fills in defaults and passes them to the constructor, whose initialize
 * step creates the providers in dependency order. Every provider except Context caches its first
 * result, so one component instance hands the same objects to every consumer, while a separately
 * built component has its own set.
 */
package com.eldelio.bootstrap.injection.component.environment;

import android.content.Context;

import com.eldelio.bootstrap.environment.ActivityEnvironment;
import com.eldelio.bootstrap.injection.module.ApplicationModule;
import com.eldelio.bootstrap.injection.module.ApplicationModule_ProvideContextFactory;
import com.eldelio.bootstrap.injection.module.environment.ActivityEnvironmentModule;
import com.eldelio.bootstrap.injection.module.environment.ActivityEnvironmentModule_ProvideActivityEnvironmentFactory;
import com.eldelio.bootstrap.injection.module.services.ConnectivityModule;
import com.eldelio.bootstrap.injection.module.services.ConnectivityModule_ProvideConnectionServiceFactory;
import com.eldelio.bootstrap.injection.module.services.LoggingModule;
import com.eldelio.bootstrap.injection.module.services.LoggingModule_ProvideLoggingServiceFactory;
import com.eldelio.bootstrap.injection.module.services.SessionModule;
import com.eldelio.bootstrap.injection.module.services.SessionModule_ProvideSessionServiceFactory;
import com.eldelio.bootstrap.injection.module.services.SharedPreferenceModule;
import com.eldelio.bootstrap.injection.module.services.SharedPreferenceModule_ProvideSharedPrefServiceFactory;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityEnvironmentComponent implements ActivityEnvironmentComponent {
  /**
   * Not cached: every get() asks ApplicationModule again, unlike the other providers in this
   * class.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharedPrefService> provideSharedPrefServiceProvider;

  private Provider<LoggingService> provideLoggingServiceProvider;

  private Provider<SessionService> provideSessionServiceProvider;

  private Provider<ConnectivityService> provideConnectionServiceProvider;

  /**
   * Top of the graph. The first get() builds the whole chain below it on demand, because
   * initialize only creates provider objects and no services.
   */
  private Provider<ActivityEnvironment> provideActivityEnvironmentProvider;

  private final DaggerActivityEnvironmentComponent activityEnvironmentComponent = this;

  private DaggerActivityEnvironmentComponent(
      ActivityEnvironmentModule activityEnvironmentModuleParam,
      SharedPreferenceModule sharedPreferenceModuleParam,
      ApplicationModule applicationModuleParam, SessionModule sessionModuleParam,
      LoggingModule loggingModuleParam, ConnectivityModule connectivityModuleParam) {

    initialize(activityEnvironmentModuleParam, sharedPreferenceModuleParam, applicationModuleParam,
        sessionModuleParam, loggingModuleParam, connectivityModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory receives the provider objects of its dependencies, not their values, so a field
   * must be assigned before any later line passes it on. If these assignments were reordered, a
   * factory would capture a null provider and throw a NullPointerException once the instance is
   * requested.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ActivityEnvironmentModule activityEnvironmentModuleParam,
      final SharedPreferenceModule sharedPreferenceModuleParam,
      final ApplicationModule applicationModuleParam, final SessionModule sessionModuleParam,
      final LoggingModule loggingModuleParam, final ConnectivityModule connectivityModuleParam) {
    this.provideContextProvider = ApplicationModule_ProvideContextFactory
        .create(applicationModuleParam);
    // DoubleCheck wraps the factory so the first get() creates the instance, and every later call,
    // from any thread, returns that same instance.
    this.provideSharedPrefServiceProvider = DoubleCheck
        .provider(SharedPreferenceModule_ProvideSharedPrefServiceFactory
            .create(sharedPreferenceModuleParam, provideContextProvider));
    this.provideLoggingServiceProvider = DoubleCheck
        .provider(LoggingModule_ProvideLoggingServiceFactory.create(loggingModuleParam));
    // The session service receives the same cached SharedPrefService and LoggingService that the
    // ActivityEnvironment later gets, so both consumers share one instance of each.
    this.provideSessionServiceProvider = DoubleCheck.provider(SessionModule_ProvideSessionServiceFactory
        .create(sessionModuleParam, provideContextProvider, provideSharedPrefServiceProvider,
            provideLoggingServiceProvider));
    this.provideConnectionServiceProvider = DoubleCheck
        .provider(ConnectivityModule_ProvideConnectionServiceFactory
            .create(connectivityModuleParam, provideContextProvider));
    // Assembled from the four cached services; the Context is not passed in directly.
    this.provideActivityEnvironmentProvider = DoubleCheck
        .provider(ActivityEnvironmentModule_ProvideActivityEnvironmentFactory
            .create(activityEnvironmentModuleParam, provideSharedPrefServiceProvider,
                provideSessionServiceProvider, provideConnectionServiceProvider,
                provideLoggingServiceProvider));
  }

  @Override
  public ActivityEnvironment activityEnvironment() {
    // Repeated calls return the same ActivityEnvironment for this component instance.
    return provideActivityEnvironmentProvider.get();
  }

  public static final class Builder {
    private ActivityEnvironmentModule activityEnvironmentModule;

    private SharedPreferenceModule sharedPreferenceModule;

    private ApplicationModule applicationModule;

    private SessionModule sessionModule;

    private LoggingModule loggingModule;

    private ConnectivityModule connectivityModule;

    private Builder() {
    }

    /**
     * Each setter rejects null with a NullPointerException, so passing null does not fall back to
     * the default module; to get the default, leave the setter uncalled.
     */
    public Builder activityEnvironmentModule(
        ActivityEnvironmentModule activityEnvironmentModule) {
      this.activityEnvironmentModule = Preconditions.checkNotNull(activityEnvironmentModule);
      return this;
    }

    public Builder sharedPreferenceModule(SharedPreferenceModule sharedPreferenceModule) {
      this.sharedPreferenceModule = Preconditions.checkNotNull(sharedPreferenceModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder sessionModule(SessionModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    public Builder loggingModule(LoggingModule loggingModule) {
      this.loggingModule = Preconditions.checkNotNull(loggingModule);
      return this;
    }

    public Builder connectivityModule(ConnectivityModule connectivityModule) {
      this.connectivityModule = Preconditions.checkNotNull(connectivityModule);
      return this;
    }

    /**
     * Modules left unset are replaced with fresh instances made by their no-argument constructors.
     * ApplicationModule is not defaulted here and must be supplied.
     */
    public ActivityEnvironmentComponent build() {
      if (activityEnvironmentModule == null) {
        this.activityEnvironmentModule = new ActivityEnvironmentModule();
      }
      if (sharedPreferenceModule == null) {
        this.sharedPreferenceModule = new SharedPreferenceModule();
      }
      // Throws IllegalStateException if applicationModule() was never called. The check sits
      // between the defaulting steps, so the defaults above it are already stored on this builder
      // when it throws.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      if (loggingModule == null) {
        this.loggingModule = new LoggingModule();
      }
      if (connectivityModule == null) {
        this.connectivityModule = new ConnectivityModule();
      }
      return new DaggerActivityEnvironmentComponent(activityEnvironmentModule,
          sharedPreferenceModule, applicationModule, sessionModule, loggingModule,
          connectivityModule);
    }
  }
}
