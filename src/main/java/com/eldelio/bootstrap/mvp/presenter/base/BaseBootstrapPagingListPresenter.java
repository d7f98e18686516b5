/*
 * Adds page-number pagination to the list presenter by keeping a page counter that starts at 1. A
 * from-scratch load resets the counter to 1 and each load-more adds one, so the next page
 * requested is always currentPage + 1. The counter is saved to and restored from the Bundle, and
 * refresh reloads from scratch.
 */
package com.eldelio.bootstrap.mvp.presenter.base;

import android.os.Bundle;

import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.mvp.view.base.IBaseListView;

import java.util.List;

public abstract class BaseBootstrapPagingListPresenter<T, View extends IBaseListView<T>> extends BaseBootstrapListPresenter<T, View> {
    private static final String KEY_CURRENT_PAGE = "key_current_page";
    protected int currentPage = 1;

    public BaseBootstrapPagingListPresenter(View view, PresenterEnvironment environment) {
        super(view, environment);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_PAGE, currentPage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Set before the parent restore runs, because that restore may start a fresh load; a
        // missing key falls back to page 1.
        currentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE, 1);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /*Load From Scratch*/

    @Override
    public void doOnNextLoadFromScratch(List<T> itemList) {
        currentPage = 1;
    }

    /*Load before logic*/

    /**
     * Refresh list items from scratch by calling {@link #loadFromScratch()}.
     */
    @Override
    public void refresh() {
        loadFromScratch();
    }

    /*Load More logic*/

    @Override
    public String getLoadMoreNextIndicator() {
        // Example: after the first page and one load-more, currentPage is 2, so "3" is requested.
        return String.valueOf(currentPage + 1);
    }

    @Override
    public void doOnNextLoadMore(List<T> itemList) {
        currentPage++;
    }
}
