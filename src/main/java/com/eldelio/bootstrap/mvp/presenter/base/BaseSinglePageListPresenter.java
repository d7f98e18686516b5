/*
 * Fits a single unpaged list fetch into the paginated base presenter. The subclass list is wrapped
 * in a PaginatedResponse that reports one page whose size and total both equal the list size.
 * disablePagination returns true, so loadMore ends at once with onDoneLoadingMore. Both
 * incremental fetch methods throw.
 */
package com.eldelio.bootstrap.mvp.presenter.base;

import com.eldelio.bootstrap.data.model.PaginatedResponse;
import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.mvp.view.base.IBaseListView;

import io.reactivex.Observable;

import java.util.List;

/**
 * This Presenter is designed to load all list data in one backend call
 *
 * @param <T>
 * @param <V>
 */
@Deprecated
public abstract class BaseSinglePageListPresenter<T, V extends IBaseListView<T>> extends BaseBootstrapListPresenter<T, V> {
    public BaseSinglePageListPresenter(V view, PresenterEnvironment environment) {
        super(view, environment);
    }

    @Override
    protected final Observable<? extends PaginatedResponse<T>> fetchListItemBefore(String indicator) {
        // Only one page exists, so incremental fetches are rejected; loadMore never reaches
        // fetchListItems because pagination is disabled.
        throw new UnsupportedOperationException("This presenter should load  only one page");
    }

    @Override
    protected final Observable<? extends PaginatedResponse<T>> fetchListItems(String indicator) {
        throw new UnsupportedOperationException("This presenter should load  only one page");
    }

    @Override
    protected final Observable<? extends PaginatedResponse<T>> fetchAllListItems() {
        // Example: 7 records give total 7, items per page 7 and page 1; since 7 < 7 is false, the
        // base list function enables load-more, which disablePagination then short-circuits.
        return fetchSinglePageItems().map(records -> new PaginatedResponse<T>() {
            @Override
            public List<T> getRecords() {
                return records;
            }

            @Override
            public int getTotal() {
                return records.size();
            }

            @Override
            public int getItemsPerPage() {
                return records.size();
            }

            @Override
            public int getPage() {
                return 1;
            }
        });
    }

    @Override
    protected final boolean disablePagination() {
        // loadMore checks this before anything else, so no network call or fetch follows.
        return true;
    }

    protected abstract Observable<List<T>> fetchSinglePageItems();
}
