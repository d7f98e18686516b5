/*
 * Static helper whose one method takes an activity environment component and returns whatever that
 * component's activityEnvironment() call returns.
 */
package com.eldelio.bluebus.bluebus_customer.common.di.components;

import com.eldelio.bootstrap.environment.ActivityEnvironment;

public final class BluebusCustomerActivityEnvironmentComponent$_CC {

    public static ActivityEnvironment $default$activityEnvironment(final BluebusCustomerActivityEnvironmentComponent bluebusCustomerActivityEnvironmentComponent) {
        return bluebusCustomerActivityEnvironmentComponent.activityEnvironment();
    }

}
