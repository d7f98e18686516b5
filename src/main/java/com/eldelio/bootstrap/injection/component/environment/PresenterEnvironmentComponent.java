/*
 * Declares the singleton-scoped graph that yields a PresenterEnvironment, listing
 * PresenterEnvironmentModule and RestModule as its modules. DaggerPresenterEnvironmentComponent
 * implements it, and its builder also requires GraphQLModule and ApplicationModule.
 */
package com.eldelio.bootstrap.injection.component.environment;

import com.eldelio.bootstrap.component.activity.base.BaseBootstrapActivity;
import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.injection.module.environment.PresenterEnvironmentModule;
import com.eldelio.bootstrap.injection.module.services.RestModule;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {PresenterEnvironmentModule.class, RestModule.class})
@Singleton
public interface PresenterEnvironmentComponent {

    PresenterEnvironment presenterEnvironment();

    void inject(BaseBootstrapActivity<BaseBootstrapPresenter> activity);

}
