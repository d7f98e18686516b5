/*
 * Builds and holds the object graph behind the presenter environment: the Builder collects ten
 * module instances, the private constructor hands them to initialize, which wires one Provider per
 * binding, and presenterEnvironment() pulls the root object. Nothing is created during wiring; the
 * first presenterEnvironment() call resolves the chain through context, shared preferences,
 * session, connectivity, HTTP clients, Retrofit, Apollo, schedulers and repo environment. Every
 * binding except the context is cached per component instance, so later calls and other dependents
 * reuse the same objects, while two separately built components hold separate graphs.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.components;

import android.content.Context;

import com.apollographql.apollo.ApolloClient;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bluebus.bluebus_customer.common.di.modules.BlueBusPresenterEnvironmentModule;
import com.eldelio.bluebus.bluebus_customer.common.di.modules.BlueBusPresenterEnvironmentModule_ProvidePresenterEnvironmentFactory;
import com.eldelio.bootstrap.component.activity.base.BaseBootstrapActivity;
import com.eldelio.bootstrap.injection.module.ApplicationModule;
import com.eldelio.bootstrap.injection.module.ApplicationModule_ProvideContextFactory;
import com.eldelio.bootstrap.injection.module.services.ConnectivityModule;
import com.eldelio.bootstrap.injection.module.services.ConnectivityModule_ProvideConnectionServiceFactory;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule_ProvideApolloClientFactory;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule_ProvideBaseApolloServiceFactory;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule_ProvideCachingInterceptorFactory;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule_ProvideHttpLoggingInterceptorFactory;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule_ProvideOkHttpClientFactory;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule_ProvideTokenInterceptorFactory;
import com.eldelio.bootstrap.injection.module.services.LoggingModule;
import com.eldelio.bootstrap.injection.module.services.LoggingModule_ProvideLoggingServiceFactory;
import com.eldelio.bootstrap.injection.module.services.RestModule;
import com.eldelio.bootstrap.injection.module.services.RestModule_ProvideBaseRestServiceFactory;
import com.eldelio.bootstrap.injection.module.services.RestModule_ProvideOkHttpClientForUploadingFactory;
import com.eldelio.bootstrap.injection.module.services.RestModule_ProvideRetrofitFactory;
import com.eldelio.bootstrap.injection.module.services.RestModule_ProvideRetrofitForUploadingFactory;
import com.eldelio.bootstrap.injection.module.services.SchedulersServiceModule;
import com.eldelio.bootstrap.injection.module.services.SchedulersServiceModule_ProvideSchedulersServiceFactory;
import com.eldelio.bootstrap.injection.module.services.SessionModule;
import com.eldelio.bootstrap.injection.module.services.SessionModule_ProvideSessionServiceFactory;
import com.eldelio.bootstrap.injection.module.services.SharedPreferenceModule;
import com.eldelio.bootstrap.injection.module.services.SharedPreferenceModule_ProvideSharedPrefServiceFactory;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.BootstrapApolloService;
import com.eldelio.bootstrap.service.rest.BootstrapRestService;
import com.eldelio.bootstrap.service.rest.interceptor.CachingInterceptor;
import com.eldelio.bootstrap.service.rest.interceptor.TokenInterceptor;
import com.eldelio.bootstrap.service.schedulers.SchedulersService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment;
import com.dalderel.bluebuscustomer.data.di.RepoEnvironmentModule;
import com.dalderel.bluebuscustomer.data.di.RepoEnvironmentModule_ProvideRepoEnvironmentFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Warnings are suppressed for the whole class, so edits here get no warning about raw or unchecked
 * Provider use.
 */
@SuppressWarnings("all")
public final class DaggerBlueBusPresenterEnvironmentComponent implements BlueBusPresenterEnvironmentComponent {
  /**
   * One Provider field per binding; each is assigned once in initialize and afterwards only read,
   * by presenterEnvironment() or through the references that later factories captured during
   * wiring.
   */
  private Provider<ApolloClient> provideApolloClientProvider;

  private Provider<BootstrapApolloService> provideBaseApolloServiceProvider;

  private Provider<BootstrapRestService> provideBaseRestServiceProvider;

  private Provider<CachingInterceptor> provideCachingInterceptorProvider;

  private Provider<ConnectivityService> provideConnectionServiceProvider;

  /**
   * The only provider not wrapped in DoubleCheck, so every dependent that asks for a Context calls
   * into ApplicationModule again instead of getting a cached value.
   */
  private Provider<Context> provideContextProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<LoggingService> provideLoggingServiceProvider;

  /**
   * Second OkHttpClient binding, told apart from provideOkHttpClientProvider only by the factory
   * that fills it; it feeds the uploading Retrofit alone.
   */
  private Provider<OkHttpClient> provideOkHttpClientForUploadingProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<SharedPrefService> provideSharedPrefServiceProvider;

  /**
   * Root of the graph and the only binding the component exposes.
   */
  private Provider<BlueBusPresenterEnvironment> providePresenterEnvironmentProvider;

  private Provider<RepoEnvironment> provideRepoEnvironmentProvider;

  private Provider<Retrofit> provideRetrofitForUploadingProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<SchedulersService> provideSchedulersServiceProvider;

  private Provider<SessionService> provideSessionServiceProvider;

  private Provider<TokenInterceptor> provideTokenInterceptorProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already filled or defaulted
   * every module; none of these arguments is null here.
   */
  private DaggerBlueBusPresenterEnvironmentComponent(
      BlueBusPresenterEnvironmentModule blueBusPresenterEnvironmentModuleParam,
      ConnectivityModule connectivityModuleParam, RestModule restModuleParam,
      GraphQLModule graphQLModuleParam, SessionModule sessionModuleParam,
      ApplicationModule applicationModuleParam,
      SharedPreferenceModule sharedPreferenceModuleParam, LoggingModule loggingModuleParam,
      SchedulersServiceModule schedulersServiceModuleParam,
      RepoEnvironmentModule repoEnvironmentModuleParam) {
    initialize(blueBusPresenterEnvironmentModuleParam, connectivityModuleParam, restModuleParam,
        graphQLModuleParam, sessionModuleParam, applicationModuleParam, sharedPreferenceModuleParam, loggingModuleParam, schedulersServiceModuleParam, repoEnvironmentModuleParam);
  }

  /**
   * Entry point for creating the component; the three required modules must be set on the returned
   * Builder before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives the current value of the provider fields it depends
   * on, so a field must be assigned before any line that passes it. Moving the OkHttpClient line
   * below the Retrofit line, for example, would hand the Retrofit factory a null provider and fail
   * on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final BlueBusPresenterEnvironmentModule blueBusPresenterEnvironmentModule,
      final ConnectivityModule connectivityModule, final RestModule restModule,
      final GraphQLModule graphQLModule, final SessionModule sessionModule,
      final ApplicationModule applicationModule,
      final SharedPreferenceModule sharedPreferenceModule,
      final LoggingModule loggingModule,
      final SchedulersServiceModule schedulersServiceModule,
      final RepoEnvironmentModule repoEnvironmentModule) {
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModule);
    // DoubleCheck.provider keeps the first value and returns it from every later get(), locking so
    // that concurrent first calls still build one instance; the shared preferences service is
    // therefore one object for session, repo environment and presenter environment.
    this.provideSharedPrefServiceProvider = DoubleCheck.provider(SharedPreferenceModule_ProvideSharedPrefServiceFactory.create(sharedPreferenceModule, provideContextProvider));
    this.provideLoggingServiceProvider = DoubleCheck.provider(LoggingModule_ProvideLoggingServiceFactory.create(loggingModule));
    // Session depends on context, preferences and logging, which is why those three are wired
    // above it.
    this.provideSessionServiceProvider = DoubleCheck.provider(SessionModule_ProvideSessionServiceFactory.create(sessionModule, provideContextProvider, provideSharedPrefServiceProvider, provideLoggingServiceProvider));
    this.provideConnectionServiceProvider = DoubleCheck.provider(ConnectivityModule_ProvideConnectionServiceFactory.create(connectivityModule, provideContextProvider));
    // The three interceptors are cached, so the GraphQL client and the uploading client below hold
    // the very same interceptor objects.
    this.provideTokenInterceptorProvider = DoubleCheck.provider(GraphQLModule_ProvideTokenInterceptorFactory.create(graphQLModule));
    this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(GraphQLModule_ProvideHttpLoggingInterceptorFactory.create(graphQLModule));
    this.provideCachingInterceptorProvider = DoubleCheck.provider(GraphQLModule_ProvideCachingInterceptorFactory.create(graphQLModule, provideLoggingServiceProvider));
    // This single cached client serves both the Retrofit on the next line and the Apollo client
    // further down, so both stacks share one client instance.
    this.provideOkHttpClientProvider = DoubleCheck.provider(GraphQLModule_ProvideOkHttpClientFactory.create(graphQLModule, provideTokenInterceptorProvider, provideHttpLoggingInterceptorProvider, provideCachingInterceptorProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(RestModule_ProvideRetrofitFactory.create(restModule, provideOkHttpClientProvider));
    this.provideOkHttpClientForUploadingProvider = DoubleCheck.provider(RestModule_ProvideOkHttpClientForUploadingFactory.create(restModule, provideTokenInterceptorProvider, provideHttpLoggingInterceptorProvider, provideCachingInterceptorProvider));
    this.provideRetrofitForUploadingProvider = DoubleCheck.provider(RestModule_ProvideRetrofitForUploadingFactory.create(restModule, provideOkHttpClientForUploadingProvider));
    // The REST service takes both Retrofit instances, the regular one and the one built on the
    // uploading client.
    this.provideBaseRestServiceProvider = DoubleCheck.provider(RestModule_ProvideBaseRestServiceFactory.create(restModule, provideRetrofitProvider, provideRetrofitForUploadingProvider));
    this.provideApolloClientProvider = DoubleCheck.provider(GraphQLModule_ProvideApolloClientFactory.create(graphQLModule, provideOkHttpClientProvider));
    this.provideBaseApolloServiceProvider = DoubleCheck.provider(GraphQLModule_ProvideBaseApolloServiceFactory.create(graphQLModule, provideApolloClientProvider));
    this.provideSchedulersServiceProvider = DoubleCheck.provider(SchedulersServiceModule_ProvideSchedulersServiceFactory.create(schedulersServiceModule));
    // The repo environment is built from the Apollo service and the preferences service only; it
    // does not receive the REST service.
    this.provideRepoEnvironmentProvider = DoubleCheck.provider(RepoEnvironmentModule_ProvideRepoEnvironmentFactory.create(repoEnvironmentModule, provideBaseApolloServiceProvider, provideSharedPrefServiceProvider));
    // Eight of the providers above feed the root; nothing here calls get(), so the whole chain is
    // built lazily when presenterEnvironment() first runs.
    this.providePresenterEnvironmentProvider = DoubleCheck.provider(BlueBusPresenterEnvironmentModule_ProvidePresenterEnvironmentFactory.create(blueBusPresenterEnvironmentModule, provideSharedPrefServiceProvider, provideSessionServiceProvider, provideConnectionServiceProvider, provideBaseRestServiceProvider, provideBaseApolloServiceProvider, provideSchedulersServiceProvider, provideLoggingServiceProvider, provideRepoEnvironmentProvider));
  }

  /**
   * Performs no member injection, so calling it leaves the activity unchanged.
   */
  @Override
  public void inject(final BaseBootstrapActivity<BaseBootstrapPresenter> baseBootstrapActivity) {
  }

  /**
   * The first call builds every dependency the environment needs on the calling thread; each later
   * call returns that same cached instance.
   */
  @Override
  public BlueBusPresenterEnvironment presenterEnvironment() {
    return providePresenterEnvironmentProvider.get();
  }

  /**
   * Collects module instances; unset optional modules are defaulted in build(), and unset required
   * ones make build() throw.
   */
  public static final class Builder {
    private BlueBusPresenterEnvironmentModule blueBusPresenterEnvironmentModule;

    private ConnectivityModule connectivityModule;

    private RestModule restModule;

    private GraphQLModule graphQLModule;

    private SessionModule sessionModule;

    private ApplicationModule applicationModule;

    private SharedPreferenceModule sharedPreferenceModule;

    private LoggingModule loggingModule;

    private SchedulersServiceModule schedulersServiceModule;

    private RepoEnvironmentModule repoEnvironmentModule;

    private Builder() {
    }

    public Builder blueBusPresenterEnvironmentModule(
        BlueBusPresenterEnvironmentModule blueBusPresenterEnvironmentModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so passing null cannot
      // reset a module to its default; leave it unset instead.
      this.blueBusPresenterEnvironmentModule = Preconditions.checkNotNull(blueBusPresenterEnvironmentModule);
      return this;
    }

    public Builder connectivityModule(ConnectivityModule connectivityModule) {
      this.connectivityModule = Preconditions.checkNotNull(connectivityModule);
      return this;
    }

    public Builder restModule(RestModule restModule) {
      this.restModule = Preconditions.checkNotNull(restModule);
      return this;
    }

    public Builder graphQLModule(GraphQLModule graphQLModule) {
      this.graphQLModule = Preconditions.checkNotNull(graphQLModule);
      return this;
    }

    public Builder sessionModule(SessionModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder sharedPreferenceModule(SharedPreferenceModule sharedPreferenceModule) {
      this.sharedPreferenceModule = Preconditions.checkNotNull(sharedPreferenceModule);
      return this;
    }

    public Builder loggingModule(LoggingModule loggingModule) {
      this.loggingModule = Preconditions.checkNotNull(loggingModule);
      return this;
    }

    public Builder schedulersServiceModule(SchedulersServiceModule schedulersServiceModule) {
      this.schedulersServiceModule = Preconditions.checkNotNull(schedulersServiceModule);
      return this;
    }

    public Builder repoEnvironmentModule(RepoEnvironmentModule repoEnvironmentModule) {
      this.repoEnvironmentModule = Preconditions.checkNotNull(repoEnvironmentModule);
      return this;
    }

    /**
     * restModule, graphQLModule and applicationModule are required and checkBuilderRequirement
     * throws IllegalStateException naming the missing class; the other seven fall back to
     * no-argument instances. The defaults are written back into the builder, so calling build()
     * twice reuses the same module objects but returns a new component with fresh caches.
     */
    public BlueBusPresenterEnvironmentComponent build() {
      if (blueBusPresenterEnvironmentModule == null) {
        this.blueBusPresenterEnvironmentModule = new BlueBusPresenterEnvironmentModule();
      }
      if (connectivityModule == null) {
        this.connectivityModule = new ConnectivityModule();
      }
      Preconditions.checkBuilderRequirement(restModule, RestModule.class);
      Preconditions.checkBuilderRequirement(graphQLModule, GraphQLModule.class);
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (sharedPreferenceModule == null) {
        this.sharedPreferenceModule = new SharedPreferenceModule();
      }
      if (loggingModule == null) {
        this.loggingModule = new LoggingModule();
      }
      if (schedulersServiceModule == null) {
        this.schedulersServiceModule = new SchedulersServiceModule();
      }
      if (repoEnvironmentModule == null) {
        this.repoEnvironmentModule = new RepoEnvironmentModule();
      }
      // Arguments follow the constructor's parameter order, which is also the order initialize
      // receives them in.
      return new DaggerBlueBusPresenterEnvironmentComponent(blueBusPresenterEnvironmentModule, connectivityModule, restModule, graphQLModule, sessionModule, applicationModule, sharedPreferenceModule, loggingModule, schedulersServiceModule, repoEnvironmentModule);
    }
  }
}
