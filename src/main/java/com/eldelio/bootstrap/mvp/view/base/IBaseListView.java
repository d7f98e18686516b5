package com.eldelio.bootstrap.mvp.view.base;

import java.util.List;

/**
 * A list screen that loads page after page.
 */
public interface IBaseListView<T> extends IBaseSingleListView<T> {

    void disableLoadingMore();

    void enableLoadingMore();

    void onShowLoadingMore();

    void onDoneLoadingMore();

    void loadListMore(List<T> list);

    void loadListBefore(List<T> list);
}
