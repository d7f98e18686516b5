/*
 * Builds the activity-level environment for the customer app by wiring module factories into a
 * graph of Dagger providers. The Builder collects module instances, and `build()` fills in
 * defaults for every module except `ApplicationModule`, which the caller must supply. The
 * constructor then calls `initialize`, which creates one provider per service in dependency order:
 * Context first, then shared preferences, logging, session, connectivity and image loading, and
 * last the environment that consumes them all. Every provider except the Context one is wrapped in
 * `DoubleCheck`, so each service is built at most once per component. `activityEnvironment()` is
 * the only way out of the graph.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.components;

import android.content.Context;

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BluebusCustomerAppActivityEnvironment;
import com.eldelio.bluebus.bluebus_customer.common.di.modules.BluebusCustomerActivityEnvironmentModule;
import com.eldelio.bluebus.bluebus_customer.common.di.modules.BluebusCustomerActivityEnvironmentModule_ProvidePresenterEnvironmentFactory;
import com.eldelio.bluebus.bluebus_customer.common.di.modules.ImageLoadingModule;
import com.eldelio.bluebus.bluebus_customer.common.di.modules.ImageLoadingModule_ProvidesImageLoadingServiceFactory;
import com.eldelio.bootstrap.injection.module.ApplicationModule;
import com.eldelio.bootstrap.injection.module.ApplicationModule_ProvideContextFactory;
import com.eldelio.bootstrap.injection.module.services.ConnectivityModule;
import com.eldelio.bootstrap.injection.module.services.ConnectivityModule_ProvideConnectionServiceFactory;
import com.eldelio.bootstrap.injection.module.services.LoggingModule;
import com.eldelio.bootstrap.injection.module.services.LoggingModule_ProvideLoggingServiceFactory;
import com.eldelio.bootstrap.injection.module.services.SessionModule;
import com.eldelio.bootstrap.injection.module.services.SessionModule_ProvideSessionServiceFactory;
import com.eldelio.bootstrap.injection.module.services.SharedPreferenceModule;
import com.eldelio.bootstrap.injection.module.services.SharedPreferenceModule_ProvideSharedPrefServiceFactory;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBluebusCustomerActivityEnvironmentComponent implements BluebusCustomerActivityEnvironmentComponent {
  private final DaggerBluebusCustomerActivityEnvironmentComponent bluebusCustomerActivityEnvironmentComponent =
      this;

  /**
   * Not wrapped in `DoubleCheck`, so every `get()` calls the `ApplicationModule` provide method
   * again. In practice it is read only when a memoized consumer below builds its single instance.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharedPrefService> provideSharedPrefServiceProvider;

  private Provider<LoggingService> provideLoggingServiceProvider;

  private Provider<SessionService> provideSessionServiceProvider;

  private Provider<ConnectivityService> provideConnectionServiceProvider;

  private Provider<ImageLoadingService> providesImageLoadingServiceProvider;

  private Provider<BluebusCustomerAppActivityEnvironment> providePresenterEnvironmentProvider;

  /**
   * Private, so instances come only from `Builder.build()`, which guarantees that every module
   * argument is non-null.
   */
  private DaggerBluebusCustomerActivityEnvironmentComponent(
      BluebusCustomerActivityEnvironmentModule bluebusCustomerActivityEnvironmentModuleParam,
      SharedPreferenceModule sharedPreferenceModuleParam,
      ApplicationModule applicationModuleParam,
      SessionModule sessionModuleParam,
      LoggingModule loggingModuleParam,
      ConnectivityModule connectivityModuleParam,
      ImageLoadingModule imageLoadingModuleParam) {

    initialize(bluebusCustomerActivityEnvironmentModuleParam, sharedPreferenceModuleParam, applicationModuleParam, sessionModuleParam, loggingModuleParam, connectivityModuleParam, imageLoadingModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these assignments matters because each `create` call stores the provider
   * references it receives at that moment. If, for example, the session provider were assigned
   * before the shared-preferences provider, the session factory would hold null and fail on first
   * use.
   */
  private void initialize(
      final BluebusCustomerActivityEnvironmentModule bluebusCustomerActivityEnvironmentModuleParam,
      final SharedPreferenceModule sharedPreferenceModuleParam,
      final ApplicationModule applicationModuleParam,
      final SessionModule sessionModuleParam,
      final LoggingModule loggingModuleParam,
      final ConnectivityModule connectivityModuleParam,
      final ImageLoadingModule imageLoadingModuleParam) {
    this.provideContextProvider =
            ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
    // `DoubleCheck.provider` memoizes its argument. The first `get()` runs the factory and later
    // calls return that same object, with double-checked locking so that concurrent first calls
    // still yield one instance.
    this.provideSharedPrefServiceProvider =
            DoubleCheck.provider(
                    SharedPreferenceModule_ProvideSharedPrefServiceFactory.create(
                            sharedPreferenceModuleParam, provideContextProvider));
    this.provideLoggingServiceProvider =
            DoubleCheck.provider(LoggingModule_ProvideLoggingServiceFactory.create(loggingModuleParam));
    // Session receives the same memoized prefs and logging providers that the environment uses
    // below. As a result, the session service and the environment see identical prefs and logging
    // instances.
    this.provideSessionServiceProvider =
            DoubleCheck.provider(
                    SessionModule_ProvideSessionServiceFactory.create(
                            sessionModuleParam,
                            provideContextProvider,
                            provideSharedPrefServiceProvider,
                            provideLoggingServiceProvider));
    this.provideConnectionServiceProvider =
            DoubleCheck.provider(
                    ConnectivityModule_ProvideConnectionServiceFactory.create(
                            connectivityModuleParam, provideContextProvider));
    this.providesImageLoadingServiceProvider =
            DoubleCheck.provider(ImageLoadingModule_ProvidesImageLoadingServiceFactory.create(imageLoadingModuleParam));
    // Nothing is constructed yet. The first `activityEnvironment()` call pulls this provider,
    // which resolves the whole chain of services beneath it.
    this.providePresenterEnvironmentProvider =
            DoubleCheck.provider(
                    BluebusCustomerActivityEnvironmentModule_ProvidePresenterEnvironmentFactory.create(
                            bluebusCustomerActivityEnvironmentModuleParam, provideSharedPrefServiceProvider, provideSessionServiceProvider, provideConnectionServiceProvider, provideLoggingServiceProvider, providesImageLoadingServiceProvider));
  }

  /**
   * Returns the same environment object on every call for the life of this component. Two
   * separately built components hold two different environments.
   */
  @Override
  public BluebusCustomerAppActivityEnvironment activityEnvironment() {
    return providePresenterEnvironmentProvider.get();
  }

  /**
   * Module fields start null. Each setter replaces the stored module and rejects null with a
   * NullPointerException from `checkNotNull`.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private BluebusCustomerActivityEnvironmentModule bluebusCustomerActivityEnvironmentModule;

    private SharedPreferenceModule sharedPreferenceModule;

    private SessionModule sessionModule;

    private LoggingModule loggingModule;

    private ConnectivityModule connectivityModule;

    private ImageLoadingModule imageLoadingModule;

    private Builder() {
    }

    public Builder bluebusCustomerActivityEnvironmentModule(
        BluebusCustomerActivityEnvironmentModule bluebusCustomerActivityEnvironmentModuleParam) {
      this.bluebusCustomerActivityEnvironmentModule = Preconditions.checkNotNull(bluebusCustomerActivityEnvironmentModuleParam);
      return this;
    }

    public Builder sharedPreferenceModule(SharedPreferenceModule sharedPreferenceModuleParam) {
      this.sharedPreferenceModule = Preconditions.checkNotNull(sharedPreferenceModuleParam);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModuleParam) {
      this.applicationModule = Preconditions.checkNotNull(applicationModuleParam);
      return this;
    }

    public Builder sessionModule(SessionModule sessionModuleParam) {
      this.sessionModule = Preconditions.checkNotNull(sessionModuleParam);
      return this;
    }

    public Builder loggingModule(LoggingModule loggingModuleParam) {
      this.loggingModule = Preconditions.checkNotNull(loggingModuleParam);
      return this;
    }

    public Builder connectivityModule(ConnectivityModule connectivityModuleParam) {
      this.connectivityModule = Preconditions.checkNotNull(connectivityModuleParam);
      return this;
    }

    public Builder imageLoadingModule(ImageLoadingModule imageLoadingModuleParam) {
      this.imageLoadingModule = Preconditions.checkNotNull(imageLoadingModuleParam);
      return this;
    }

    /**
     * Unset optional modules are created through their no-arg constructors. Calling `build()`
     * again returns a new component that shares the same module objects but has fresh service
     * instances.
     */
    public BluebusCustomerActivityEnvironmentComponent build() {
      if (bluebusCustomerActivityEnvironmentModule == null) {
        this.bluebusCustomerActivityEnvironmentModule = new BluebusCustomerActivityEnvironmentModule();
      }
      if (sharedPreferenceModule == null) {
        this.sharedPreferenceModule = new SharedPreferenceModule();
      }
      // `ApplicationModule` has no default. If it was never set, `checkBuilderRequirement` throws
      // IllegalStateException, and no component is created.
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
      if (imageLoadingModule == null) {
        this.imageLoadingModule = new ImageLoadingModule();
      }
      return new DaggerBluebusCustomerActivityEnvironmentComponent(bluebusCustomerActivityEnvironmentModule, sharedPreferenceModule, applicationModule, sessionModule, loggingModule, connectivityModule, imageLoadingModule);
    }
  }
}
