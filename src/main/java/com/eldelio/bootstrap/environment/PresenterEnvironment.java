/*
 * Bundles the services a presenter needs: the four also held by ActivityEnvironment, plus the REST
 * and Apollo network services and the SchedulersService. Lombok's @Getter generates a getter for
 * each final field. The constructor stores each argument unchanged, so a null passed in surfaces
 * only where its getter's result is used.
 */
package com.eldelio.bootstrap.environment;

import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.BootstrapApolloService;
import com.eldelio.bootstrap.service.rest.BootstrapRestService;
import com.eldelio.bootstrap.service.schedulers.SchedulersService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import lombok.Getter;

@Getter
public class PresenterEnvironment {

    private final SharedPrefService sharedPrefService;

    private final SessionService sessionService;

    private final ConnectivityService connectivityService;

    private final BootstrapRestService bootstrapRestService;

    private final BootstrapApolloService bootstrapApolloService;

    /**
     * A SchedulersService is what BootstrapRxBusMessages passes to
     * ObservablesUtil.getIOTransformer when composing a stream.
     */
    private final SchedulersService schedulersService;

    private final LoggingService loggingService;

    public PresenterEnvironment(SharedPrefService sharedPrefService,
                                SessionService sessionService,
                                ConnectivityService connectivityService,
                                BootstrapRestService bootstrapRestService,
                                BootstrapApolloService bootstrapApolloService,
                                SchedulersService schedulersService,
                                LoggingService loggingService) {
        this.sharedPrefService = sharedPrefService;
        this.sessionService = sessionService;
        this.connectivityService = connectivityService;
        this.bootstrapRestService = bootstrapRestService;
        this.bootstrapApolloService = bootstrapApolloService;
        this.schedulersService = schedulersService;
        this.loggingService = loggingService;
    }

}
