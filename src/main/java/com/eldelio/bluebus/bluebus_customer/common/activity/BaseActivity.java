package com.eldelio.bluebus.bluebus_customer.common.activity;

import android.content.Context;

import com.eldelio.bluebus.bluebus_customer.common.App;
import com.eldelio.bluebus.bluebus_customer.common.Navigator;
import com.eldelio.bluebus.bluebus_customer.common.di.components.BlueBusPresenterEnvironmentComponent;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bluebus.bluebus_customer.common.util.LocaleManager;
import com.eldelio.bootstrap.component.activity.base.BaseBootstrapActivity;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo;

/**
 * Activities inherit a shared presenter environment and apply the saved locale before any resource
 * is loaded.
 */
public abstract class BaseActivity<Presenter extends BaseBootstrapPresenter> extends BaseBootstrapActivity<Presenter> {

    @Override
    protected BlueBusPresenterEnvironment getPresenterEnvironment() {
        return getPresenterEnvironmentComponent().presenterEnvironment();
    }

    @Override
    protected BlueBusPresenterEnvironmentComponent getPresenterEnvironmentComponent() {
        // This throws ClassCastException if the application class is not App.
        return ((App) getApplicationContext()).getPresenterEnvironmentComponent();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // This runs before the activity has a base context, so getApplicationContext() cannot be
        // used yet and App.sApplicationInstance is read instead. Wrapping the context with the
        // saved locale makes every resource lookup in this activity use it.
        // The GraphQL requests send the same language in their "lang" header.
        GraphQLModule.AppLanguage = LocaleRepo.INSTANCE.getCurrentLocale(App.sApplicationInstance.getPresenterEnvironmentComponent().presenterEnvironment().getSharedPrefService());
        super.attachBaseContext(LocaleManager.Companion.setLocale(context,LocaleRepo.INSTANCE.getLocale(App.sApplicationInstance.getPresenterEnvironmentComponent().presenterEnvironment().getSharedPrefService())));
    }

    @Override
    public void goToBeginningScreen() {
        Navigator.navigateToRegistrationScreen(this);
    }
}
