/*
 * A Dagger module that tells a component how to build a `BlueBusPresenterEnvironment` out of seven
 * shared services plus a `RepoEnvironment`. Listing `RepoEnvironmentModule` in `includes` adds
 * that module's bindings to any component using this one, which is where the `RepoEnvironment`
 * parameter can come from. The other parameters must be bound by other modules of the same
 * component.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.modules;

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bootstrap.injection.module.environment.PresenterEnvironmentModule;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.BootstrapApolloService;
import com.eldelio.bootstrap.service.rest.BootstrapRestService;
import com.eldelio.bootstrap.service.schedulers.SchedulersService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment;
import com.dalderel.bluebuscustomer.data.di.RepoEnvironmentModule;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = {RepoEnvironmentModule.class})
public class BlueBusPresenterEnvironmentModule extends PresenterEnvironmentModule {

    // Each direct call creates a new environment. The `@Singleton` scope makes a Singleton-scoped
    // component cache the result, so injection points see one shared instance. The factory class
    // invokes this method and rejects a null result.
    @Provides
    @Singleton
    public BlueBusPresenterEnvironment providePresenterEnvironment(SharedPrefService sharedPrefService,
                                                            SessionService sessionService,
                                                            ConnectivityService connectivityService,
                                                            BootstrapRestService restService,
                                                            BootstrapApolloService apolloService,
                                                            SchedulersService schedulersService,
                                                            LoggingService loggingService,
                                                            RepoEnvironment repoEnvironment) {
        return new BlueBusPresenterEnvironment(sharedPrefService,
                sessionService,
                connectivityService,
                restService,
                apolloService,
                schedulersService,
                loggingService,
                repoEnvironment);
    }
}
