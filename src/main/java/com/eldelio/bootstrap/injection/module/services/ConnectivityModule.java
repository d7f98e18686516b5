/*
 * Binds ConnectivityService to a singleton ConnectivityServiceImp built from a Context, which the
 * component has to supply through another binding.
 */
package com.eldelio.bootstrap.injection.module.services;

import android.content.Context;

import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.connectivity.ConnectivityServiceImp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ConnectivityModule {

    @Provides
    @Singleton
    public ConnectivityService provideConnectionService(Context context) {

        return new ConnectivityServiceImp(context);
    }
}
