/*
 * Provides a SessionService built from the application context, the shared-preferences service and
 * the logging service. Those bindings come in through the included ApplicationModule,
 * SharedPreferenceModule and LoggingModule.
 */
package com.eldelio.bootstrap.injection.module.services;

import android.content.Context;

import com.eldelio.bootstrap.injection.module.ApplicationModule;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.session.SessionServiceImp;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = {ApplicationModule.class, SharedPreferenceModule.class, LoggingModule.class})
public class SessionModule {

    private SessionService sessionService;

    @Provides
    @Singleton
    public SessionService provideSessionService(Context context, SharedPrefService sharedPrefService, LoggingService loggingService) {
        // The arguments of the first call build the SessionServiceImp. Later calls on the same
        // module return that object and ignore any different arguments they are given.
        if (sessionService==null) {
            sessionService = new SessionServiceImp(context, sharedPrefService, loggingService);
        }
        return  sessionService;
    }

}
