/*
 * Provides the SchedulersService, backed by a SchedulersServiceImp.
 */
package com.eldelio.bootstrap.injection.module.services;

import com.eldelio.bootstrap.service.schedulers.SchedulersService;
import com.eldelio.bootstrap.service.schedulers.SchedulersServiceImp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SchedulersServiceModule {

    @Provides
    @Singleton
    public SchedulersService provideSchedulersService() {
        // No instance is cached here, so each call makes a new object and sharing relies on the
        // singleton scope.
        return new SchedulersServiceImp();
    }
}
