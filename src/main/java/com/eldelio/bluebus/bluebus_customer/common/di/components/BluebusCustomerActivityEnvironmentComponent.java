/*
 * Dagger component contract for the activity environment, singleton-scoped and fed by
 * BluebusCustomerActivityEnvironmentModule; it narrows the inherited activity environment accessor
 * to BluebusCustomerAppActivityEnvironment.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.components;

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BluebusCustomerAppActivityEnvironment;
import com.eldelio.bluebus.bluebus_customer.common.di.modules.BluebusCustomerActivityEnvironmentModule;
import com.eldelio.bootstrap.injection.component.environment.ActivityEnvironmentComponent;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {BluebusCustomerActivityEnvironmentModule.class})
public interface BluebusCustomerActivityEnvironmentComponent extends ActivityEnvironmentComponent {

    // Covariant override of the inherited accessor, so callers receive the app-specific
    // environment type directly.
    BluebusCustomerAppActivityEnvironment activityEnvironment();

}
