/*
 * Binds a singleton PresenterEnvironment that bundles seven services: shared preferences, session,
 * connectivity, REST, Apollo GraphQL, schedulers and logging. Each comes from one of the seven
 * included modules, so installing this module brings in their bindings too. GraphQLModule has no
 * no-argument constructor, because it takes GraphQLSettings, so Dagger requires an instance of it
 * to be passed in when the component is built.
 */
package com.eldelio.bootstrap.injection.module.environment;

import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.injection.module.services.ConnectivityModule;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;
import com.eldelio.bootstrap.injection.module.services.LoggingModule;
import com.eldelio.bootstrap.injection.module.services.RestModule;
import com.eldelio.bootstrap.injection.module.services.SchedulersServiceModule;
import com.eldelio.bootstrap.injection.module.services.SessionModule;
import com.eldelio.bootstrap.injection.module.services.SharedPreferenceModule;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.BootstrapApolloService;
import com.eldelio.bootstrap.service.rest.BootstrapRestService;
import com.eldelio.bootstrap.service.schedulers.SchedulersService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        includes = {
                ConnectivityModule.class,
                LoggingModule.class,
                RestModule.class,
                GraphQLModule.class,
                SharedPreferenceModule.class,
                SessionModule.class,
                SchedulersServiceModule.class
        }
)
public class PresenterEnvironmentModule {

    // Uses the same preference, session, connectivity and logging bindings as
    // ActivityEnvironmentModule and adds REST, Apollo and scheduler services. The
    // BootstrapApolloService arriving here has already been set up with the ApolloClient by
    // GraphQLModule. @Singleton means one environment per component.
    @Provides
    @Singleton
    public PresenterEnvironment providePresenterEnvironment(SharedPrefService sharedPrefService,
                                                            SessionService sessionService,
                                                            ConnectivityService connectivityService,
                                                            BootstrapRestService restService,
                                                            BootstrapApolloService apolloService,
                                                            SchedulersService schedulersService,
                                                            LoggingService loggingService) {

        return new PresenterEnvironment(sharedPrefService, sessionService, connectivityService, restService,
                apolloService, schedulersService, loggingService);
    }
}
