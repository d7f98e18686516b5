/*
 * Declares a singleton-scoped graph, built from ActivityEnvironmentModule, whose one exposed
 * object is an ActivityEnvironment; DaggerActivityEnvironmentComponent implements it.
 */
package com.eldelio.bootstrap.injection.component.environment;

import com.eldelio.bootstrap.environment.ActivityEnvironment;
import com.eldelio.bootstrap.injection.module.environment.ActivityEnvironmentModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = ActivityEnvironmentModule.class)
@Singleton
public interface ActivityEnvironmentComponent {

    ActivityEnvironment activityEnvironment();

}
