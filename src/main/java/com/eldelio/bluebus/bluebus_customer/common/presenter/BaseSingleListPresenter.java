/*
 * Single-list presenter base that subscribes to connectivity changes through the bootstrap Rx bus
 * on each start and binds that subscription to the stop-scoped disposable. It also sends
 * load-from-scratch errors to an ApolloErrorConsumer and exposes the app's RestService and the
 * environment's logging service.
 */
package com.eldelio.bluebus.bluebus_customer.common.presenter;

import com.eldelio.bluebus.bluebus_customer.common.rest.RestService;
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer;
import com.eldelio.bootstrap.data.rxBus.BootstrapRxBusMessages;
import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapSingleListPresenter;
import com.eldelio.bootstrap.mvp.view.base.IBaseSingleListView;
import com.eldelio.bootstrap.service.logging.LoggingService;

public abstract class BaseSingleListPresenter<T, V extends IBaseSingleListView<T>>
        extends BaseBootstrapSingleListPresenter<T, V> {

    public BaseSingleListPresenter(V view, PresenterEnvironment environment) {
        super(view, environment);
    }

    @Override
    public void start() {
        super.start();

        // Goes into the stop composite, so the subscription created on each start is tied to the
        // stop lifecycle.
        addToStopCompositeDisposable(
                BootstrapRxBusMessages.subscribeToConnectivityChange(
                        this, getConnectivityService(), getLoggingService(), getSchedulersService()
                )
        );
    }

    @Override
    protected ApolloErrorConsumer getLoadFromScratchRetrofitError() {
        return new ApolloErrorConsumer(view, getLoggingService(), null);
    }

    protected final RestService getRestService() {
        // Final, so subclasses can't change this cast; it throws if the configured bootstrap REST
        // service isn't a RestService.
        return (RestService) getBootstrapRestService();
    }

    @Override
    protected LoggingService getLoggingService() {
        return getEnvironment().getLoggingService();
    }
}
