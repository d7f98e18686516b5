/*
 * Bundles the shared-preferences, session, connectivity and logging services handed to activity
 * code. Lombok's @Getter generates one getter per field. Every field is final and set once by the
 * constructor, which stores the references without null checks.
 */
package com.eldelio.bootstrap.environment;

import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import lombok.Getter;

@Getter
public class ActivityEnvironment {

    private final SharedPrefService sharedPrefService;

    private final SessionService sessionService;

    private final ConnectivityService connectivityService;

    private final LoggingService loggingService;

    public ActivityEnvironment(SharedPrefService sharedPrefService,
                               SessionService sessionService,
                               ConnectivityService connectivityService,
                               LoggingService loggingService) {
        this.sharedPrefService = sharedPrefService;
        this.sessionService = sessionService;
        this.connectivityService = connectivityService;
        this.loggingService = loggingService;
    }
}
