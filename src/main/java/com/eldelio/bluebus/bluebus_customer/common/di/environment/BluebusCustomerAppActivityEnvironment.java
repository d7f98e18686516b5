/*
 * Bundles the services an activity needs. Prefs, session, connectivity and logging go to the
 * `ActivityEnvironment` base class, and the image-loading service is held here. The activity
 * component builds exactly one instance through its memoized provider.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.environment;

import com.eldelio.bootstrap.environment.ActivityEnvironment;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

public class BluebusCustomerAppActivityEnvironment extends ActivityEnvironment {

    /**
     * Set once in the constructor. Within one component it is the same `ImageLoadingService`
     * object that the component's image-loading provider returns.
     */
    private final ImageLoadingService imageLoadingService;

    public BluebusCustomerAppActivityEnvironment(SharedPrefService sharedPrefService,
                                                 SessionService sessionService,
                                                 ConnectivityService connectivityService,
                                                 LoggingService loggingService,
                                                 ImageLoadingService imageLoadingService) {
        // Unlike the presenter environment, this base constructor takes only four services, and
        // there are no rest, Apollo or schedulers services at activity level.
        super(sharedPrefService,
                sessionService,
                connectivityService,
                loggingService);
        this.imageLoadingService = imageLoadingService;
    }

    public ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }
}
