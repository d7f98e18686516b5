package com.eldelio.bootstrap.mvp.presenter.base;

import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.mvp.view.base.IBaseSimpleListView;

/**
 * This class handle List Presenter abstraction.
 * This abstraction depends on {@link IBaseSimpleListView}
 * and its implementation.
 *
 * @param <T>
 * @param <View>
 */
public abstract class BaseBootstrapSimpleListPresenter<T, View extends IBaseSimpleListView<T>> extends BaseBootstrapPresenter<View> {

    /**
     * Adds no behaviour. It narrows the view type to IBaseSimpleListView for list presenters.
     */
    public BaseBootstrapSimpleListPresenter(View view, PresenterEnvironment environment) {
        super(view, environment);
    }
}
