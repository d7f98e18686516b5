/*
 * A Dagger module that binds the activity-level environment, building a
 * `BluebusCustomerAppActivityEnvironment` from prefs, session, connectivity, logging and
 * image-loading services. Listing `ImageLoadingModule` in `includes` supplies the image-loading
 * binding to components that use this module. The activity component reaches this method through
 * its factory and memoizes the result.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.modules;

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BluebusCustomerAppActivityEnvironment;
import com.eldelio.bootstrap.injection.module.environment.ActivityEnvironmentModule;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = {ImageLoadingModule.class})
public class BluebusCustomerActivityEnvironmentModule extends ActivityEnvironmentModule {
    // Each direct call returns a new object. Sharing comes from the `@Singleton` scope together
    // with the component's `DoubleCheck` wrapper, so the activity component creates one
    // environment.
    @Provides
    @Singleton
    public BluebusCustomerAppActivityEnvironment providePresenterEnvironment(SharedPrefService sharedPrefService,
                                                                             SessionService sessionService,
                                                                             ConnectivityService connectivityService,
                                                                             LoggingService loggingService,
                                                                             ImageLoadingService imageLoadingService) {
        return new BluebusCustomerAppActivityEnvironment(sharedPrefService,
                sessionService,
                connectivityService,
                loggingService,
                imageLoadingService);
    }

}
