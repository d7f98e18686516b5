/*
 * Application subclass that, on start, stores itself in a static field, sets up event logging and
 * registers a receiver for connectivity changes built from services of the presenter component. It
 * gives the base bootstrap app this app's own REST and GraphQL settings and builds its two Dagger
 * components from the modules the base class passes to the init methods. The getters narrow those
 * components to this app's types. getImageLoadingService reaches the activity component through
 * the static instance, so it works only after onCreate has run.
 */
package com.eldelio.bluebus.bluebus_customer.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.eldelio.bluebus.bluebus_customer.common.di.components.BlueBusPresenterEnvironmentComponent;
import com.eldelio.bluebus.bluebus_customer.common.di.components.BluebusCustomerActivityEnvironmentComponent;
import com.eldelio.bluebus.bluebus_customer.common.di.components.DaggerBlueBusPresenterEnvironmentComponent;
import com.eldelio.bluebus.bluebus_customer.common.di.components.DaggerBluebusCustomerActivityEnvironmentComponent;
import com.eldelio.bluebus.bluebus_customer.common.di.modules.BlueBusPresenterEnvironmentModule;
import com.eldelio.bluebus.bluebus_customer.common.rest.DefaultRestSettings;
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger;
import com.eldelio.bootstrap.BaseBootstrapApp;
import com.eldelio.bootstrap.injection.module.ApplicationModule;
import com.eldelio.bootstrap.injection.module.services.ConnectivityModule;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;
import com.eldelio.bootstrap.injection.module.services.LoggingModule;
import com.eldelio.bootstrap.injection.module.services.RestModule;
import com.eldelio.bootstrap.injection.module.services.SchedulersServiceModule;
import com.eldelio.bootstrap.injection.module.services.SessionModule;
import com.eldelio.bootstrap.injection.module.services.SharedPreferenceModule;
import com.eldelio.bootstrap.service.connectivity.receiver.NetworkChangeReceiver;
import com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.GraphQLSettings;
import com.eldelio.bootstrap.service.rest.RestSettings;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;
import com.dalderel.bluebuscustomer.data.graphql.DefaultGraphQLRestSettings;

public class App extends BaseBootstrapApp {
    /**
     * Notification channel id and user-visible channel name, package-private so other classes in
     * this package can read them.
     */
    static String DEFAULT_NOTIFICATION_CHANNEL_ID = "channel_id";
    static String DEFAULT_NOTIFICATION_CHANNEL_NAME = "CoachApp Notifications";
    /**
     * Set in onCreate; it is null until then, so static callers such as getImageLoadingService
     * would throw a NullPointerException if called earlier.
     */
    public static App sApplicationInstance;
    public static NotificationChannel defaultNotificationChannel;

    @Override
    public void onCreate() {
        // Runs first so the base app can set up its components; the receiver registration below
        // reads the presenter component and needs it to exist.
        super.onCreate();

        sApplicationInstance = this;
        // Event logging is set up before the receiver is registered, so connectivity callbacks
        // fire only after the logger is ready.
        BBEventsLogger.Companion.initSetup(this);

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // The receiver gets the connectivity and logging services from the presenter environment
        // and listens for the platform's connectivity-change broadcast for the whole app lifetime,
        // since it is never unregistered here.
        registerReceiver(
                new NetworkChangeReceiver(getPresenterEnvironmentComponent().presenterEnvironment().getConnectivityService(),
                        getPresenterEnvironmentComponent().presenterEnvironment().getLoggingService()),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        );
    }

    @Override
    protected RestSettings getRestSettings(SharedPrefService sharedPrefService, LoggingService loggingService) {
        // Supplies the app's REST settings, built from the shared-preferences and logging services
        // the base class provides.
        return new DefaultRestSettings(sharedPrefService, loggingService);
    }

    @Override
    protected GraphQLSettings getGraphQLSettings(SharedPrefService sharedPrefService, LoggingService loggingService) {
        // Same pattern as getRestSettings, but for the GraphQL client settings.
        return new DefaultGraphQLRestSettings(sharedPrefService, loggingService);
    }

    @Override
    public BluebusCustomerActivityEnvironmentComponent getActivityEnvironmentComponent() {
        // The cast holds only because initActivityEnvironmentComponent stores a
        // DaggerBluebusCustomerActivityEnvironmentComponent; storing any other type would make
        // this throw ClassCastException.
        return (BluebusCustomerActivityEnvironmentComponent) super.getActivityEnvironmentComponent();
    }

    @Override
    public BlueBusPresenterEnvironmentComponent getPresenterEnvironmentComponent() {
        return (BlueBusPresenterEnvironmentComponent) super.getPresenterEnvironmentComponent();
    }

    @Override
    protected void initActivityEnvironmentComponent(ApplicationModule applicationModule, LoggingModule loggingModule, SharedPreferenceModule sharedPreferenceModule, SessionModule sessionModule, ConnectivityModule connectivityModule) {
        // Builds the activity-level component from the five shared modules and stores it in the
        // base class, where getActivityEnvironmentComponent reads it.
        setActivityEnvironmentComponent(DaggerBluebusCustomerActivityEnvironmentComponent.builder()
                .sharedPreferenceModule(sharedPreferenceModule)
                .applicationModule(applicationModule)
                .loggingModule(loggingModule)
                .connectivityModule(connectivityModule)
                .sessionModule(sessionModule)
                .build());
    }

    @Override
    protected void initPresenterEnvironmentComponent(ApplicationModule applicationModule,
                                                     LoggingModule loggingModule,
                                                     SharedPreferenceModule sharedPreferenceModule,
                                                     SessionModule sessionModule,
                                                     ConnectivityModule connectivityModule,
                                                     RestModule restModule,
                                                     GraphQLModule graphQLModule,
                                                     SchedulersServiceModule schedulersServiceModule) {
        // The presenter component also takes the REST, GraphQL and scheduler modules, plus an
        // app-specific module created fresh here; the getter's cast depends on this type.
        setPresenterEnvironmentComponent(DaggerBlueBusPresenterEnvironmentComponent.builder()
                .sharedPreferenceModule(sharedPreferenceModule)
                .applicationModule(applicationModule)
                .sessionModule(sessionModule)
                .restModule(restModule)
                .graphQLModule(graphQLModule)
                .connectivityModule(connectivityModule)
                .loggingModule(loggingModule)
                .blueBusPresenterEnvironmentModule(new BlueBusPresenterEnvironmentModule())
                .schedulersServiceModule(schedulersServiceModule)
                .build());
    }

    public static ImageLoadingService getImageLoadingService() {
        // Static shortcut into the activity component; it needs sApplicationInstance set by
        // onCreate.
        return sApplicationInstance.getActivityEnvironmentComponent().activityEnvironment().getImageLoadingService();
    }
}
