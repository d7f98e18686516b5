package com.eldelio.bootstrap.mvp.view.base;

/**
 * The common supertype of the list screens.
 */
public interface IBaseSimpleListView<T> extends IView {
}
