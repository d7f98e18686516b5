/*
 * Presenter base that narrows the bootstrap environment and REST service to this app's
 * BlueBusPresenterEnvironment and RestService types, so subclasses get them without casting.
 */
package com.eldelio.bluebus.bluebus_customer.common.presenter;

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bluebus.bluebus_customer.common.rest.RestService;
import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.mvp.view.base.IView;

public class BasePresenter<T extends IView> extends BaseBootstrapPresenter<T> {

    public BasePresenter(T view, PresenterEnvironment environment) {
        super(view, environment);
    }

    @Override
    protected BlueBusPresenterEnvironment getEnvironment() {
        // The cast throws ClassCastException if the presenter was built with a different
        // PresenterEnvironment implementation.
        return (BlueBusPresenterEnvironment) super.getEnvironment();
    }

    protected RestService getRestService() {
        return (RestService) getBootstrapRestService();
    }
}
