/*
 * Static helper whose one method takes a presenter environment component and returns whatever that
 * component's presenterEnvironment() call returns.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.components;

import com.eldelio.bootstrap.environment.PresenterEnvironment;

public final class BlueBusPresenterEnvironmentComponent$_CC {

    public static PresenterEnvironment $default$presenterEnvironment(final BlueBusPresenterEnvironmentComponent blueBusPresenterEnvironmentComponent) {
        return blueBusPresenterEnvironmentComponent.presenterEnvironment();
    }

}
