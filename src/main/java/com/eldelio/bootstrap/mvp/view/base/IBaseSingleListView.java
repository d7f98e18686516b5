package com.eldelio.bootstrap.mvp.view.base;

import java.util.List;

/**
 * A list screen that loads its items in one go.
 */
public interface IBaseSingleListView<T> extends IBaseSimpleListView<T> {

    void onShowLoadingFromScratch();

    void onDoneLoadingFromScratch();

    void loadListFromScratch(List<T> list);
}
