package com.eldelio.bootstrap.mvp.presenter.base;

import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.mvp.view.base.IBaseListView;

import java.util.List;

public abstract class BaseBootstrapTimestampListPresenter<T, View extends IBaseListView<T>> extends BaseBootstrapListPresenter<T, View> {
    /**
     * Cursor for paging. It stays null before the first load and after an empty or non-TimeStamp
     * result.
     */
    protected String currentTimeStamp = null;

    public BaseBootstrapTimestampListPresenter(View view, PresenterEnvironment environment) {
        super(view, environment);

    }


    /**
     * Load list before Loaded items => NewItems.
     * This method used to call with time stamp
     * <p/>
     * <p/>
     * This method use All Required RX Transformers by default you can view comment below:
     * <p/>
     * <ol>
     * <li>getSemaphoreIoTransformer()</li>
     * </ol>
     * <p/>
     * <p/>
     * Useful for scenario like list is receiving updated list from server
     * <p><b>Note than</b> currentTimeStamp should be override with the most recentTimeStamp in the new list</p>
     */
    public void loadBeforePage() {
        if (getConnectivityService().haveActiveNetwork()) {
            getView().onShowLoadingMore();
            addToDestroyCompositeDisposable(
                    fetchListItemBefore(currentTimeStamp)
                            .compose(getSemaphoreIoTransformer())
                            .map(getListFunc)
                            .subscribe(itemList -> {
                                //update currentTimeStamp by getting first item in received list
                                if (itemList != null && !itemList.isEmpty()) {
                                    // The first item's timestamp replaces the cursor. Load-more
                                    // also reads this cursor.
                                    T item = itemList.get(0);
                                    if (item instanceof TimeStamp) currentTimeStamp = ((TimeStamp) item).getTimeStamp();
                                    else currentTimeStamp = null;
                                } else currentTimeStamp = null;
                                getView().loadListBefore(itemList);
                                getView().onDoneLoadingMore();
                            }, getLoadFromScratchRetrofitError()));

        } else {
            // The offline branch ends the load-more state.
            getView().onDoneLoadingMore();
            getView().onChangedToOffline();
        }
    }

    @Override
    public void doOnNextLoadFromScratch(List<T> itemList) {
        // After a scratch load, the cursor points at the last item.
        setCurrentTimeStamp(itemList);
    }

    /*Load before logic*/

    /**
     * Refresh list items by calling {@link #loadBeforePage()}.
     */
    @Override
    public void refresh() {
        loadBeforePage();
    }

    /*Load More logic*/

    @Override
    public String getLoadMoreNextIndicator() {
        // May be null; it is passed to fetchListItems as is.
        return currentTimeStamp;
    }

    @Override
    public void doOnNextLoadMore(List<T> itemList) {
        setCurrentTimeStamp(itemList);
    }

    private void setCurrentTimeStamp(List<T> itemList) {
        if (itemList != null && !itemList.isEmpty()) {
            //get Last -> Oldest loaded item as TimeStamp
            T item = itemList.get(itemList.size() - 1);
            // The last item in the list gives the cursor. An empty list or an item that is not a
            // TimeStamp clears it.
            if (item instanceof TimeStamp) currentTimeStamp = ((TimeStamp) item).getTimeStamp();
            else currentTimeStamp = null;
        } else currentTimeStamp = null;
    }
}
