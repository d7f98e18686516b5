package com.eldelio.bootstrap.mvp.presenter.base;

import android.os.Bundle;

import com.eldelio.bootstrap.data.model.PaginatedResponse;
import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.mvp.view.base.IBaseListView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * this class handle Paging List Presenter,
 * items per page from {@link PaginatedResponse#getItemsPerPage()}
 *
 * @param <T>
 * @param <View>
 */
public abstract class BaseBootstrapListPresenter<T, View extends IBaseListView<T>> extends BaseBootstrapSimpleListPresenter<T, View> {

    /**
     * Not read in this class; the paging subclass writes and reads its own key with the same
     * string.
     */
    private static final String KEY_CURRENT_PAGE = "key_current_page";
    private static final String KEY_LESS_THAN_FULL_PAGE_LOADED = "key_less_than_full_page_loaded";
    /**
     * Saved and restored so the view's load-more state survives recreation.
     */
    protected boolean lessThanFullPageLoaded = false;
    //when transform From Paginated response To List<T>, check if it's last available page to disable further calls
    protected Function<PaginatedResponse<T>, List<T>> getListFunc = paginatedResponse -> {
        // With 20 items per page, a page of 7 records sets this true. Exactly 20 sets it false, so
        // a full last page still allows one more request.
        lessThanFullPageLoaded = paginatedResponse.getRecords().size() < paginatedResponse.getItemsPerPage();
        // The view can be gone by the time a response arrives.
        if(getView() != null){
            if(lessThanFullPageLoaded)
                getView().disableLoadingMore();
            else
                getView().enableLoadingMore();
        }
        return paginatedResponse.getRecords();
    };

    public BaseBootstrapListPresenter(View view, PresenterEnvironment environment) {
        super(view, environment);
    }


    /**
     * A null bundle means a fresh start. Otherwise state is restored, and that may still reload.
     */
    @Override
    public void startLogic(Bundle savedInstanceState) {
        if (savedInstanceState == null)
            loadFromScratch();
        else
            onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void destroy() {
        super.destroy();
        // Releases the lambda, which captures this presenter. No load may start after destroy.
        getListFunc = null;
    }

    /*Save*/

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before super's state.
        outState.putBoolean(KEY_LESS_THAN_FULL_PAGE_LOADED, lessThanFullPageLoaded);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to false when the bundle never held the flag.
        lessThanFullPageLoaded = savedInstanceState.getBoolean(KEY_LESS_THAN_FULL_PAGE_LOADED, false);
        // Without saved list items there is nothing to show, so the list is fetched again.
        if (!savedInstanceState.containsKey("prefix.EXTRA_LIST_ITEMS")) {
            loadFromScratch();
        } else {
            // The items are already present, so only the loading state ends and the last-page flag
            // is applied again.
            getView().onDoneLoadingFromScratch();
            if (lessThanFullPageLoaded)
                getView().disableLoadingMore();
        }
    }

    /*Load From Scratch*/

    /**
     * Load items from scratch and call to{@link IBaseListView} functions
     * to check error or run any post loading process.
     * This method calls fetchAllListItems() and reports the total count through getTotalCount(int).
     * <p/>
     * This method use All Required RX Transformers by default you can view below:
     * <ol>
     * <li>getSemaphoreIoTransformer()</li>
     * </ol>
     */
    public void loadFromScratch() {

        // When offline, the loading state still ends so the view does not stay in a spinner.
        if (getConnectivityService().haveActiveNetwork()) {
            getView().onShowLoadingFromScratch();
            // doOnNext sees the whole response before map reduces it to records. The subscription
            // sits in the destroy group, so it survives pause and stop.
            addToDestroyCompositeDisposable(fetchAllListItems()
                    .doOnNext(itemPaginatedResponse -> getTotalCount(itemPaginatedResponse.getTotal()))
                    .compose(getSemaphoreIoTransformer())
                    .map(getListFunc)
                    .subscribe(itemList -> {
                        // The subclass hook runs even when the view is already detached.
                        doOnNextLoadFromScratch(itemList);
                        if (getView() != null) {
                            getView().loadListFromScratch(itemList);
                            getView().onDoneLoadingFromScratch();
                        }
                    }, getLoadFromScratchRetrofitError()));

        } else {
            getView().onDoneLoadingFromScratch();
            getView().onChangedToOffline();
        }
    }

    /**
     * No-op hook; receives the total from the server response.
     */
    protected void getTotalCount(int total) {

    }

    /**
     * do on next  after {@link #loadFromScratch()} be subscribed
     *
     * @param itemList
     */
    public abstract void doOnNextLoadFromScratch(List<T> itemList);


    protected abstract Observable<? extends PaginatedResponse<T>> fetchAllListItems();

    protected abstract <E extends Consumer<Throwable>> E getLoadFromScratchRetrofitError();

    /*Load before logic*/

    /**
     * Refresh list items; subclasses decide how the list is reloaded.
     */
    public abstract void refresh();

    /*Load More logic*/

    /**
     * Load the next list items using {@link #getLoadMoreNextIndicator()} and call to{@link IBaseListView} functions
     * to check error or run any post loading process.
     * This method use All Required RX Transformers by default you can view comment below:
     * <ol>
     * <li>getSemaphoreIoTransformer()</li>
     * </ol>
     */
    public void loadMore() {
        // Single-page presenters end here, before any request or network check.
        if (disablePagination()) {
            getView().onDoneLoadingMore();
            return;
        }
        if (getConnectivityService().haveActiveNetwork()) {
            getView().onShowLoadingMore();
            // Has the same transformer and disposal rules as loadFromScratch.
            addToDestroyCompositeDisposable(
                    fetchListItems(getLoadMoreNextIndicator())
                            .compose(getSemaphoreIoTransformer())
                            .map(getListFunc)
                            .subscribe(itemList -> {
                                doOnNextLoadMore(itemList);
                                if (getView() != null) {
                                    getView().loadListMore(itemList);
                                    getView().onDoneLoadingMore();
                                }
                            }, getLoadMoreRetrofitError()));
        } else {
            getView().onDoneLoadingMore();
            getView().onChangedToOffline();
        }
    }

    /**
     * Subclasses return true to turn loadMore into a no-op.
     */
    protected boolean disablePagination() {
        return false;
    }

    /**
     * The subclass chooses the format: a page number or a timestamp.
     */
    public abstract String getLoadMoreNextIndicator();

    protected abstract Observable<? extends PaginatedResponse<T>> fetchListItems(String indicator);

    /**
     * Used by the timestamp subclass to fetch items newer than the cursor.
     */
    protected abstract Observable<? extends PaginatedResponse<T>> fetchListItemBefore(String indicator);

    protected abstract <E extends Consumer<Throwable>> E getLoadMoreRetrofitError();

    public abstract void doOnNextLoadMore(List<T> itemList);

    /**
     * Items implementing this supply the cursor for timestamp paging.
     */
    public interface TimeStamp {
        String getTimeStamp();
    }
}
