/*
 * Provides the SharedPrefService, backed by a SharedPrefServiceImp built from the Context that the
 * included ApplicationModule supplies.
 */
package com.eldelio.bootstrap.injection.module.services;

import android.content.Context;

import com.eldelio.bootstrap.injection.module.ApplicationModule;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefServiceImp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = {ApplicationModule.class})
public class SharedPreferenceModule {

    private SharedPrefService sharedPrefService;

    @Provides
    @Singleton
    public SharedPrefService provideSharedPrefService (Context context) {
        // The first call's context builds the implementation. Later calls on the same module
        // return it and ignore the context they are passed.
        if (sharedPrefService==null) {
            sharedPrefService = new SharedPrefServiceImp(context);
        }
        return  sharedPrefService;
    }

}
