/*
 * Paged list presenter base that sends both load-more and load-from-scratch failures to an
 * ApolloErrorConsumer bound to the current view and the logging service.
 */
package com.eldelio.bluebus.bluebus_customer.common.presenter;

import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer;
import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPagingListPresenter;
import com.eldelio.bootstrap.mvp.view.base.IBaseListView;

public abstract class BasePagedListPresenter<T, V extends IBaseListView<T>>
        extends BaseBootstrapPagingListPresenter<T, V> {


    public BasePagedListPresenter(V view, PresenterEnvironment environment) {
        super(view, environment);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    protected ApolloErrorConsumer getLoadMoreRetrofitError() {

        // A fresh consumer is built on every call, with null as its third argument, and both error
        // paths use the same setup.
        return new ApolloErrorConsumer(getView(), getLoggingService(), null);
    }

    @Override
    protected ApolloErrorConsumer getLoadFromScratchRetrofitError() {
        return new ApolloErrorConsumer(getView(), getLoggingService(), null);
    }
}
