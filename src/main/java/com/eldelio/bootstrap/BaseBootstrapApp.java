/*
 * Application base that builds the dependency-injection components every screen gets its services
 * from. On creation it stores the application context in a static field, then builds the presenter
 * component from modules returned by overridable factory methods. The activity component is built
 * only when first requested. Subclasses must supply the REST and GraphQL settings, which are made
 * from a shared-preference service and a logging service taken straight from their modules before
 * any component exists. Both components live in fields, and each getter rebuilds its component
 * whenever the field is null.
 */
package com.eldelio.bootstrap;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.eldelio.bootstrap.injection.component.environment.ActivityEnvironmentComponent;
import com.eldelio.bootstrap.injection.component.environment.DaggerActivityEnvironmentComponent;
import com.eldelio.bootstrap.injection.component.environment.DaggerPresenterEnvironmentComponent;
import com.eldelio.bootstrap.injection.component.environment.PresenterEnvironmentComponent;
import com.eldelio.bootstrap.injection.module.ApplicationModule;
import com.eldelio.bootstrap.injection.module.environment.PresenterEnvironmentModule;
import com.eldelio.bootstrap.injection.module.services.ConnectivityModule;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;
import com.eldelio.bootstrap.injection.module.services.LoggingModule;
import com.eldelio.bootstrap.injection.module.services.RestModule;
import com.eldelio.bootstrap.injection.module.services.SchedulersServiceModule;
import com.eldelio.bootstrap.injection.module.services.SessionModule;
import com.eldelio.bootstrap.injection.module.services.SharedPreferenceModule;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.GraphQLSettings;
import com.eldelio.bootstrap.service.rest.RestSettings;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

public abstract class BaseBootstrapApp extends Application {

    /**
     * Static so code without a Context can reach the application context; it is null until
     * onCreate assigns it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context applicationContext;

    /**
     * Built in onCreate, or again by its getter whenever it is null.
     */
    private PresenterEnvironmentComponent presenterEnvironmentComponent;
    /**
     * Stays null until the first call to getActivityEnvironmentComponent.
     */
    private ActivityEnvironmentComponent activityEnvironmentComponent;

    /**
     * Replaces the component; setting null makes the next getter call rebuild it from the factory
     * methods.
     */
    public void setPresenterEnvironmentComponent(PresenterEnvironmentComponent presenterEnvironmentComponent) {
        this.presenterEnvironmentComponent = presenterEnvironmentComponent;
    }

    public void setActivityEnvironmentComponent(ActivityEnvironmentComponent activityEnvironmentComponent) {
        this.activityEnvironmentComponent = activityEnvironmentComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before initInjection, so the static is already set while the components are
        // built.
        applicationContext = getApplicationContext();

        //Order matters due to the injectors dependencies
        initInjection();
    }

    /**
     * Collects every module from the factory methods, then builds the presenter component. The
     * REST and GraphQL settings need services before Dagger can supply them, so it calls the
     * modules' provide methods by hand: getRestSettings receives the shared-preference service
     * made from the application module's context, plus the logging service.
     */
    private void initInjection() {
        ApplicationModule applicationModule = getApplicationModule();
        LoggingModule loggingModule = getLoggingModule();
        SharedPreferenceModule sharedPreferenceModule = getSharedPreferencesModule();
        SessionModule sessionModule = getSessionModule();
        ConnectivityModule connectivityModule = getConnectivityModule();
        // The shared-preference and logging services are requested again on the next line for the
        // GraphQL settings, through separate provide calls.
        RestModule restModule = getRestModule(getRestSettings(sharedPreferenceModule.provideSharedPrefService(applicationModule.provideContext()), loggingModule.provideLoggingService()));
        GraphQLModule gqqlModule = getGraphQLModule(getGraphQLSettings(sharedPreferenceModule.provideSharedPrefService(applicationModule.provideContext()), loggingModule.provideLoggingService()));
        SchedulersServiceModule schedulersServiceModule=getSchedulerServiceModule();
        initPresenterEnvironmentComponent(applicationModule, loggingModule, sharedPreferenceModule, sessionModule, connectivityModule, restModule, gqqlModule,schedulersServiceModule);
    }
    /**
     * Builds the activity component from its own set of modules; with the default factories these
     * are new module objects, not the ones given to the presenter component. It needs no REST,
     * GraphQL or scheduler module.
     */
    private void initActivityEnvironmentInjection() {
        ApplicationModule applicationModule = getApplicationModule();
        LoggingModule loggingModule = getLoggingModule();
        SharedPreferenceModule sharedPreferenceModule = getSharedPreferencesModule();
        SessionModule sessionModule = getSessionModule();
        ConnectivityModule connectivityModule = getConnectivityModule();
        initActivityEnvironmentComponent(applicationModule, loggingModule, sharedPreferenceModule, sessionModule, connectivityModule);
    }

    /**
     * Overridable; an override must store its result through setPresenterEnvironmentComponent, or
     * the getter will rebuild on each call and still return null.
     */
    protected void initPresenterEnvironmentComponent(ApplicationModule applicationModule, LoggingModule loggingModule, SharedPreferenceModule sharedPreferenceModule, SessionModule sessionModule, ConnectivityModule connectivityModule, RestModule restModule, GraphQLModule graphQLModule, SchedulersServiceModule schedulersServiceModule) {
        setPresenterEnvironmentComponent(DaggerPresenterEnvironmentComponent.builder()
                .sharedPreferenceModule(sharedPreferenceModule)
                .applicationModule(applicationModule)
                .sessionModule(sessionModule)
                .restModule(restModule)
                .graphQLModule(graphQLModule)
                .connectivityModule(connectivityModule)
                .loggingModule(loggingModule)
                .presenterEnvironmentModule(new PresenterEnvironmentModule())
                .schedulersServiceModule(schedulersServiceModule)
                .build());
    }

    protected void initActivityEnvironmentComponent(ApplicationModule applicationModule, LoggingModule loggingModule, SharedPreferenceModule sharedPreferenceModule, SessionModule sessionModule, ConnectivityModule connectivityModule) {
        setActivityEnvironmentComponent(DaggerActivityEnvironmentComponent.builder()
                .applicationModule(applicationModule)
                .connectivityModule(connectivityModule)
                .loggingModule(loggingModule)
                .sessionModule(sessionModule)
                .sharedPreferenceModule(sharedPreferenceModule)
                .build());
    }

    /**
     * Factory hook: each default factory returns a new module, and a subclass may override any of
     * them to supply its own.
     */
    protected SchedulersServiceModule getSchedulerServiceModule() {
        return new SchedulersServiceModule();
    }

    protected RestModule getRestModule(RestSettings restSettings) {
        return new RestModule(restSettings);
    }

    protected GraphQLModule getGraphQLModule(GraphQLSettings graphQLSettings) {
        return new GraphQLModule(graphQLSettings);
    }

    /**
     * Subclasses build the settings from the two services that initInjection passes in; this runs
     * once per build of the presenter component.
     */
    protected abstract RestSettings getRestSettings(SharedPrefService sharedPrefService, LoggingService loggingService);
    protected abstract GraphQLSettings getGraphQLSettings(SharedPrefService sharedPrefService, LoggingService loggingService);

    protected ConnectivityModule getConnectivityModule() {
        return new ConnectivityModule();
    }

    protected SessionModule getSessionModule() {
        return new SessionModule();
    }

    protected SharedPreferenceModule getSharedPreferencesModule() {
        return new SharedPreferenceModule();
    }

    protected LoggingModule getLoggingModule() {
        return new LoggingModule();
    }

    /**
     * The module is built from this Application; its provideContext result feeds the
     * shared-preference service in initInjection.
     */
    protected ApplicationModule getApplicationModule() {
        return new ApplicationModule(this);
    }

    public PresenterEnvironmentComponent getPresenterEnvironmentComponent() {
        // Rebuilds the whole presenter component, with new modules from the factories, when none
        // is set, for example after setPresenterEnvironmentComponent(null).
        if (presenterEnvironmentComponent == null) {
            //Re-create the component if it is not set yet
            initInjection();
        }
        return presenterEnvironmentComponent;
    }

    public ActivityEnvironmentComponent getActivityEnvironmentComponent() {
        if (activityEnvironmentComponent == null) {
            //Create the component lazily on first use
            initActivityEnvironmentInjection();
        }
        return activityEnvironmentComponent;
    }

}
