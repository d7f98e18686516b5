/*
 * Binds a singleton ActivityEnvironment built from four services: shared preferences, session,
 * connectivity and logging. Their bindings come from the four included service modules. Installing
 * this module therefore pulls those modules into the component, which must also supply what they
 * need, such as the Context that ConnectivityModule takes.
 */
package com.eldelio.bootstrap.injection.module.environment;

import com.eldelio.bootstrap.environment.ActivityEnvironment;
import com.eldelio.bootstrap.injection.module.services.ConnectivityModule;
import com.eldelio.bootstrap.injection.module.services.LoggingModule;
import com.eldelio.bootstrap.injection.module.services.SessionModule;
import com.eldelio.bootstrap.injection.module.services.SharedPreferenceModule;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        includes = {
                ConnectivityModule.class,
                LoggingModule.class,
                SessionModule.class,
                SharedPreferenceModule.class
        }
)
public class ActivityEnvironmentModule {

    // @Singleton makes the component build this environment once and reuse it for every later
    // injection, so all activities share the service references captured at that moment.
    @Provides
    @Singleton
    public ActivityEnvironment provideActivityEnvironment(SharedPrefService sharedPrefService,
                                                          SessionService sessionService,
                                                          ConnectivityService connectivityService,
                                                          LoggingService loggingService) {

        return new ActivityEnvironment(sharedPrefService, sessionService, connectivityService, loggingService);
    }

}
