/*
 * Bundles the services a presenter needs. The seven shared services are handed to
 * `PresenterEnvironment`, and a `RepoEnvironment` is kept here for data access. Instances are
 * created by `BlueBusPresenterEnvironmentModule.providePresenterEnvironment`, which passes every
 * dependency in through the constructor.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.environment;

import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.BootstrapApolloService;
import com.eldelio.bootstrap.service.rest.BootstrapRestService;
import com.eldelio.bootstrap.service.schedulers.SchedulersService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment;

public class BlueBusPresenterEnvironment extends PresenterEnvironment {

    /**
     * Assigned once in the constructor and never changed. It is stored without a null check, so
     * `getRepoEnvironment` returns whatever value the caller passed in.
     */
    private final RepoEnvironment repoEnvironment;

    public BlueBusPresenterEnvironment(SharedPrefService sharedPrefService,
                                       SessionService sessionService,
                                       ConnectivityService connectivityService,
                                       BootstrapRestService restService,
                                       BootstrapApolloService apolloService,
                                       SchedulersService schedulersService,
                                       LoggingService loggingService,
                                       RepoEnvironment repoEnvironment) {
        // The argument order must match the `PresenterEnvironment` constructor, with rest and
        // Apollo placed between connectivity and schedulers. Swapping two arguments of the same
        // type would compile but wire the wrong service.
        super(sharedPrefService,
                sessionService,
                connectivityService,
                restService,
                apolloService,
                schedulersService,
                loggingService);
        this.repoEnvironment = repoEnvironment;
    }

    public RepoEnvironment getRepoEnvironment() {
        return repoEnvironment;
    }
}
