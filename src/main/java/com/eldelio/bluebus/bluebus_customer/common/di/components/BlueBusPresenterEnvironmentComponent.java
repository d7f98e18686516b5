/*
 * Dagger component contract for the app-wide presenter graph, singleton-scoped and fed by
 * BlueBusPresenterEnvironmentModule; it narrows the inherited presenter environment accessor to
 * the app's own BlueBusPresenterEnvironment type.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.components;

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bluebus.bluebus_customer.common.di.modules.BlueBusPresenterEnvironmentModule;
import com.eldelio.bootstrap.injection.component.environment.PresenterEnvironmentComponent;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {BlueBusPresenterEnvironmentModule.class})
public interface BlueBusPresenterEnvironmentComponent extends PresenterEnvironmentComponent {

    // Covariant override, so callers get BlueBusPresenterEnvironment without casting.
    BlueBusPresenterEnvironment presenterEnvironment();

}
