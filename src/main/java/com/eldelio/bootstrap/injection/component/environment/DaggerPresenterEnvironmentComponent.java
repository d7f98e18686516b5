/*
 * Implements PresenterEnvironmentComponent by building a larger provider graph than the activity
 * component. It wires the same Context, shared-preference, logging, session and connectivity
 * services, plus an HTTP stack: three interceptors feed two OkHttpClients, each client backs its
 * own Retrofit, both Retrofits feed the REST service, and the main client also backs the Apollo
 * GraphQL client. The Builder supplies defaults for most modules but requires RestModule,
 * GraphQLModule and ApplicationModule. Every provider except Context is cached per component
 * instance, and the PresenterEnvironment at the top receives the session and preference services,
 * the REST and GraphQL services, the schedulers service and logging.
 */
package com.eldelio.bootstrap.injection.component.environment;

import android.content.Context;

import com.apollographql.apollo.ApolloClient;
import com.eldelio.bootstrap.component.activity.base.BaseBootstrapActivity;
import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.injection.module.ApplicationModule;
import com.eldelio.bootstrap.injection.module.ApplicationModule_ProvideContextFactory;
import com.eldelio.bootstrap.injection.module.environment.PresenterEnvironmentModule;
import com.eldelio.bootstrap.injection.module.environment.PresenterEnvironmentModule_ProvidePresenterEnvironmentFactory;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerPresenterEnvironmentComponent implements PresenterEnvironmentComponent {
  /**
   * Uncached, as in the activity component: each get() asks ApplicationModule again.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharedPrefService> provideSharedPrefServiceProvider;

  private Provider<LoggingService> provideLoggingServiceProvider;

  private Provider<SessionService> provideSessionServiceProvider;

  private Provider<ConnectivityService> provideConnectionServiceProvider;

  /**
   * The three interceptor providers are cached, so both OkHttpClients are handed the very same
   * interceptor objects, and any state inside those objects is shared between the clients.
   */
  private Provider<TokenInterceptor> provideTokenInterceptorProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<CachingInterceptor> provideCachingInterceptorProvider;

  /**
   * One OkHttpClient, built by GraphQLModule, is shared by the main Retrofit and the ApolloClient,
   * so REST and GraphQL calls go through the same client instance.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * A second client, built by RestModule from the same three interceptor instances; only the
   * uploading Retrofit uses it.
   */
  private Provider<OkHttpClient> provideOkHttpClientForUploadingProvider;

  private Provider<Retrofit> provideRetrofitForUploadingProvider;

  private Provider<BootstrapRestService> provideBaseRestServiceProvider;

  private Provider<ApolloClient> provideApolloClientProvider;

  private Provider<BootstrapApolloService> provideBaseApolloServiceProvider;

  private Provider<SchedulersService> provideSchedulersServiceProvider;

  private Provider<PresenterEnvironment> providePresenterEnvironmentProvider;

  private final DaggerPresenterEnvironmentComponent presenterEnvironmentComponent = this;

  /**
   * The constructor only forwards to initialize. It is reached only from build(), which has
   * already replaced every unset optional module with a default and rejected missing required
   * ones, so no parameter is null.
   */
  private DaggerPresenterEnvironmentComponent(
      PresenterEnvironmentModule presenterEnvironmentModuleParam,
      ConnectivityModule connectivityModuleParam, RestModule restModuleParam,
      GraphQLModule graphQLModuleParam, SessionModule sessionModuleParam,
      ApplicationModule applicationModuleParam,
      SharedPreferenceModule sharedPreferenceModuleParam, LoggingModule loggingModuleParam,
      SchedulersServiceModule schedulersServiceModuleParam) {

    initialize(presenterEnvironmentModuleParam, connectivityModuleParam, restModuleParam,
        graphQLModuleParam, sessionModuleParam, applicationModuleParam,
        sharedPreferenceModuleParam, loggingModuleParam, schedulersServiceModuleParam);

  }

  /**
   * The constructors are private, so builder() followed by build() is the only way to obtain this
   * component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow the dependency graph because factories capture the provider fields' current
   * values. For example, moving the OkHttpClient line below the Retrofit line would give the
   * Retrofit factory a null provider and cause a NullPointerException when the Retrofit is first
   * requested. Nothing is instantiated here; objects are created on their first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final PresenterEnvironmentModule presenterEnvironmentModuleParam,
      final ConnectivityModule connectivityModuleParam, final RestModule restModuleParam,
      final GraphQLModule graphQLModuleParam, final SessionModule sessionModuleParam,
      final ApplicationModule applicationModuleParam,
      final SharedPreferenceModule sharedPreferenceModuleParam,
      final LoggingModule loggingModuleParam,
      final SchedulersServiceModule schedulersServiceModuleParam) {
    this.provideContextProvider = ApplicationModule_ProvideContextFactory
        .create(applicationModuleParam);
    // The shared-preference service is built from the uncached Context provider, but because the
    // service itself is cached, it requests the Context only once.
    this.provideSharedPrefServiceProvider = DoubleCheck
        .provider(SharedPreferenceModule_ProvideSharedPrefServiceFactory
            .create(sharedPreferenceModuleParam, provideContextProvider));
    // Logging has no dependencies and is reused by the session service, the caching interceptor
    // and the PresenterEnvironment.
    this.provideLoggingServiceProvider = DoubleCheck
        .provider(LoggingModule_ProvideLoggingServiceFactory.create(loggingModuleParam));
    this.provideSessionServiceProvider = DoubleCheck.provider(SessionModule_ProvideSessionServiceFactory
        .create(sessionModuleParam, provideContextProvider, provideSharedPrefServiceProvider,
            provideLoggingServiceProvider));
    // The connectivity service needs only the Context and reaches the PresenterEnvironment
    // directly, not through any other service.
    this.provideConnectionServiceProvider = DoubleCheck
        .provider(ConnectivityModule_ProvideConnectionServiceFactory
            .create(connectivityModuleParam, provideContextProvider));
    // The token and HTTP-logging interceptors depend only on GraphQLModule.
    this.provideTokenInterceptorProvider = DoubleCheck
        .provider(GraphQLModule_ProvideTokenInterceptorFactory.create(graphQLModuleParam));
    this.provideHttpLoggingInterceptorProvider = DoubleCheck
        .provider(GraphQLModule_ProvideHttpLoggingInterceptorFactory.create(graphQLModuleParam));
    // The caching interceptor is the only interceptor that also depends on the logging service.
    this.provideCachingInterceptorProvider = DoubleCheck
        .provider(GraphQLModule_ProvideCachingInterceptorFactory
            .create(graphQLModuleParam, provideLoggingServiceProvider));
    // Whichever of the main Retrofit or the ApolloClient is resolved first triggers the creation
    // of this client; because it is cached, the later consumer gets the instance already made.
    this.provideOkHttpClientProvider = DoubleCheck.provider(GraphQLModule_ProvideOkHttpClientFactory
        .create(graphQLModuleParam, provideTokenInterceptorProvider,
            provideHttpLoggingInterceptorProvider, provideCachingInterceptorProvider));
    // The main Retrofit is tied to the GraphQLModule client above, not to a client that RestModule
    // builds.
    this.provideRetrofitProvider = DoubleCheck.provider(RestModule_ProvideRetrofitFactory
        .create(restModuleParam, provideOkHttpClientProvider));
    this.provideOkHttpClientForUploadingProvider = DoubleCheck
        .provider(RestModule_ProvideOkHttpClientForUploadingFactory
            .create(restModuleParam, provideTokenInterceptorProvider,
                provideHttpLoggingInterceptorProvider, provideCachingInterceptorProvider));
    // The uploading Retrofit is bound to the upload client, which keeps it separate from the main
    // Retrofit.
    this.provideRetrofitForUploadingProvider = DoubleCheck
        .provider(RestModule_ProvideRetrofitForUploadingFactory
            .create(restModuleParam, provideOkHttpClientForUploadingProvider));
    // The REST service receives both Retrofit providers, so resolving it builds both clients and
    // all three interceptors.
    this.provideBaseRestServiceProvider = DoubleCheck.provider(RestModule_ProvideBaseRestServiceFactory
        .create(restModuleParam, provideRetrofitProvider, provideRetrofitForUploadingProvider));
    // The ApolloClient reuses provideOkHttpClientProvider, the same cached client as the main
    // Retrofit.
    this.provideApolloClientProvider = DoubleCheck
        .provider(GraphQLModule_ProvideApolloClientFactory
            .create(graphQLModuleParam, provideOkHttpClientProvider));
    this.provideBaseApolloServiceProvider = DoubleCheck
        .provider(GraphQLModule_ProvideBaseApolloServiceFactory
            .create(graphQLModuleParam, provideApolloClientProvider));
    // The schedulers service has no dependencies in this graph.
    this.provideSchedulersServiceProvider = DoubleCheck
        .provider(SchedulersServiceModule_ProvideSchedulersServiceFactory
            .create(schedulersServiceModuleParam));
    // Top of the graph. Its first get() pulls in the whole chain, including both HTTP clients
    // through the REST service and the ApolloClient through the GraphQL service.
    this.providePresenterEnvironmentProvider = DoubleCheck
        .provider(PresenterEnvironmentModule_ProvidePresenterEnvironmentFactory
            .create(presenterEnvironmentModuleParam, provideSharedPrefServiceProvider,
                provideSessionServiceProvider, provideConnectionServiceProvider,
                provideBaseRestServiceProvider, provideBaseApolloServiceProvider,
                provideSchedulersServiceProvider, provideLoggingServiceProvider));
  }

  @Override
  public PresenterEnvironment presenterEnvironment() {
    // Returns the cached PresenterEnvironment, the same object on every call to this component
    // instance.
    return providePresenterEnvironmentProvider.get();
  }



  @Override
  public void inject(BaseBootstrapActivity<BaseBootstrapPresenter> activity) {
  }

  public static final class Builder {
    private PresenterEnvironmentModule presenterEnvironmentModule;

    private ConnectivityModule connectivityModule;

    private RestModule restModule;

    private GraphQLModule graphQLModule;

    private SessionModule sessionModule;

    private ApplicationModule applicationModule;

    private SharedPreferenceModule sharedPreferenceModule;

    private LoggingModule loggingModule;

    private SchedulersServiceModule schedulersServiceModule;

    private Builder() {
    }

    /**
     * Setters reject null with a NullPointerException; leave a setter uncalled to get the default
     * where one exists.
     */
    public Builder presenterEnvironmentModule(
        PresenterEnvironmentModule presenterEnvironmentModule) {
      this.presenterEnvironmentModule = Preconditions.checkNotNull(presenterEnvironmentModule);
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

    public Builder schedulersServiceModule(
        SchedulersServiceModule schedulersServiceModule) {
      this.schedulersServiceModule = Preconditions.checkNotNull(schedulersServiceModule);
      return this;
    }

    /**
     * Defaults are created for the presenter-environment, connectivity, session,
     * shared-preference, logging and schedulers modules when they are unset. RestModule,
     * GraphQLModule and ApplicationModule have no default, and a missing one fails the build with
     * IllegalStateException.
     */
    public PresenterEnvironmentComponent build() {
      if (presenterEnvironmentModule == null) {
        this.presenterEnvironmentModule = new PresenterEnvironmentModule();
      }
      if (connectivityModule == null) {
        this.connectivityModule = new ConnectivityModule();
      }
      // The checks run in this order. If RestModule and ApplicationModule are both unset, the
      // exception names RestModule, and ApplicationModule is reported only once RestModule has
      // been supplied.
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
      return new DaggerPresenterEnvironmentComponent(presenterEnvironmentModule, connectivityModule,
          restModule, graphQLModule, sessionModule, applicationModule, sharedPreferenceModule,
          loggingModule, schedulersServiceModule);
    }
  }
}
