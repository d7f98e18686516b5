/*
 * Dagger module that supplies the Application given to its constructor wherever a Context is
 * injected.
 */
package com.eldelio.bootstrap.injection.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the application as the graph's Context.
 */
@Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    /**
     * The binding is unscoped, but it returns the same application object each time.
     */
    @Provides
    public Context provideContext() {
        return application;
    }
}
