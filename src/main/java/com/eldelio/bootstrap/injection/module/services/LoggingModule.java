/*
 * Provides the application's LoggingService, backed by a LoggingServiceImp.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.logging.LoggingServiceImp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class LoggingModule {
    private LoggingServiceImp loggingServiceImp;

    @Provides
    @Singleton
    public LoggingService provideLoggingService() {
        // Creates the implementation once and keeps it in the field, so every call on the same
        // module instance returns one shared object.
        if (loggingServiceImp == null) {
            loggingServiceImp = new LoggingServiceImp();
        }
        return loggingServiceImp;
    }
}
