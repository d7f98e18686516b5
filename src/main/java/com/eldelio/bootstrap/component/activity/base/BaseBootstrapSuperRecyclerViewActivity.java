/*
 * Binds a paginated list screen to a SuperRecyclerView. Besides full-screen progress, swipe
 * refresh and restore handling, it drives endless scrolling. Once the more-listener is registered
 * with 2 as the library's items-left threshold, the widget calls onMoreAsked, which asks the
 * presenter for another page. Results return through loadListMore, which appends them, or
 * loadListBefore, which inserts them at the start; both hide the bottom progress. The widget must
 * be found in onCreateInit before the parent's setup runs, because getRecyclerView depends on it.
 */
package com.eldelio.bootstrap.component.activity.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.eldelio.bootstrap.ExtraRecyclerView;
import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.component.adapter.base.RecyclerArrayAdapter;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapListPresenter;
import com.eldelio.bootstrap.mvp.view.base.IBaseListView;

import java.util.List;

/**
 * Base Activity component that provide a Material design like list display of the data. It
 * provides dragging list to refresh the list. This class relies on a SuperRecyclerView to behave correctly.
 */
public abstract class BaseBootstrapSuperRecyclerViewActivity<T, View extends IBaseListView<T>, Presenter extends BaseBootstrapListPresenter<T, View>>
        extends BaseBootstrapRecyclerViewActivity<T, View, Presenter>
        implements IBaseListView<T>, OnMoreListener,
        SwipeRefreshLayout.OnRefreshListener, ExtraRecyclerView {

    protected SuperRecyclerView mSuperRecyclerView;

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        // Must run before super.onCreateInit, whose adapter and layout manager setup goes through
        // getRecyclerView and would get null otherwise.
        mSuperRecyclerView = (SuperRecyclerView) findViewById(getSuperRecyclerViewId());

        if (getSuperRecyclerView() == null) {
            // Fails at once when the layout lacks the view with getSuperRecyclerViewId.
            throw new IllegalStateException("No RecyclerView found");
        }

        super.onCreateInit(savedInstanceState);

    }


    @Override
    protected int getLayout() {
        return R.layout.layout_super_recycler_view;
    }

    /**
     *
     * @return the resource id of the SuperRecyclerView to use
     */
    protected int getSuperRecyclerViewId() {
        return R.id.super_recycler_view;
    }

    private SuperRecyclerView getSuperRecyclerView() {
        return mSuperRecyclerView;
    }

    /**
     * Returns null until onCreateInit has set the widget field; the parent's save and restore
     * paths guard against that null.
     */
    protected RecyclerView getRecyclerView() {
        if(getSuperRecyclerView() != null) {
            return getSuperRecyclerView().getRecyclerView();
        }

        return null;
    }

    @Override
    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Goes through the wrapper and does no null check, so it is only usable after
        // onCreateInit.
        getSuperRecyclerView().setLayoutManager(layoutManager);
    }

    protected void setRecyclerViewAdapter(RecyclerArrayAdapter<T, ? extends RecyclerView.ViewHolder> adapter) {
        getSuperRecyclerView().setAdapter(adapter);
    }

    @Override
    public void onShowLoadingFromScratch() {
        getLoggingService().v(LOG_TAG, "onShowLoadingFromScratch");
        // No adapter, no items or a count of 0 shows full-screen progress with swipe disabled, so
        // no second load can start. With items already shown, for example 20, only the refresh
        // spinner appears above them.
        if(getRecyclerArrayAdapter() == null || getRecyclerArrayAdapter().getItems() == null || getRecyclerArrayAdapter().getItemCount() == 0) {
            getSuperRecyclerView().showProgress();
            getSuperRecyclerView().getSwipeToRefresh().setEnabled(false);
            getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
        } else {
            getSuperRecyclerView().setRefreshing(true);
        }
    }

    @Override
    protected void restoreRecyclerViewInstance(Bundle savedInstanceState) {
        super.restoreRecyclerViewInstance(savedInstanceState);

        if(savedInstanceState != null) {
            // Any bundle holding the saved list key is treated as a finished load, which shows the
            // list and attaches the refresh listener.
            if(savedInstanceState.containsKey("prefix.EXTRA_LIST_ITEMS")) {
                onDoneLoadingFromScratch();
            }
        }
    }

    @Override
    public void onDoneLoadingFromScratch() {
        getLoggingService().v(LOG_TAG, "onDoneLoadingFromScratch");
        getSuperRecyclerView().showRecycler();
        // Swipe refresh is only wired once the first load from scratch has finished.
        getSuperRecyclerView().setRefreshListener(this);

        // Stops a spinner left running by onShowLoadingFromScratch or by a swipe.
        if(getSuperRecyclerView().getSwipeToRefresh().isRefreshing()) {
            getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
        }
    }

    @Override
    public void onShowLoadingMore() {
        getSuperRecyclerView().showMoreProgress();
    }

    @Override
    public void onDoneLoadingMore() {
        getSuperRecyclerView().hideMoreProgress();
    }

    @Override
    public void loadListFromScratch(final List<T> items) {
        // Unlike the single-page variant, this switches to the list view right after replacing the
        // items.
        getRecyclerArrayAdapter().swapItems(items);
        showRecycler();
    }

    @Override
    public void loadListMore(final List<T> items) {
        // Appends the next page after the current items and then hides the bottom progress.
        getRecyclerArrayAdapter().addAll(items);
        getSuperRecyclerView().hideMoreProgress();
    }

    @Override
    public void loadListBefore(List<T> items) {
        // Inserts the items ahead of the current ones. Unlike loadListMore, this also stops a
        // running swipe spinner.
        getRecyclerArrayAdapter().addAllBefore(items);
        getSuperRecyclerView().hideMoreProgress();

        if(getSuperRecyclerView().getSwipeToRefresh().isRefreshing()) {
            getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
        }
    }

    @Override
    public void disableLoadingMore() {
        // Stops the widget from calling onMoreAsked, for example when there are no more pages.
        getSuperRecyclerView().removeMoreListener();
    }

    @Override
    public void enableLoadingMore() {
        // Registers the listener with the same threshold as setupMoreListener.
        // setLoadingMore(false) clears the widget's in-progress flag so a new request can fire.
        getSuperRecyclerView().setupMoreListener(this, 2);
        getSuperRecyclerView().setLoadingMore(false);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // The three counts from the widget are not used; only the presenter's loadMore is called.
        getPresenter().loadMore();
    }

    @Override
    public void onRefresh() {
        // A swipe calls the presenter's refresh, not loadFromScratch as on the single-page screen.
        getPresenter().refresh();
    }

    @Override
    public void showMoreProgress() {
        getSuperRecyclerView().showMoreProgress();
    }

    @Override
    public void hideMoreProgress() {
        getSuperRecyclerView().hideMoreProgress();
    }

    @Override
    public void removeMoreListener() {
        getSuperRecyclerView().removeMoreListener();
    }

    @Override
    public void setupMoreListener() {
        // Uses the same threshold of 2 as enableLoadingMore but leaves the widget's loading flag
        // as it is.
        getSuperRecyclerView().setupMoreListener(this, 2);
    }

    @Override
    public void showProgress() {
        getSuperRecyclerView().showProgress();
    }

    @Override
    public void showRecycler() {
        getSuperRecyclerView().showRecycler();
    }

    @Override
    public void setSwipeRefreshEnabled(boolean enabled) {
        getSuperRecyclerView().getSwipeToRefresh().setEnabled(enabled);
    }

    @Override
    public void setSwipeRefreshListener() {
        getSuperRecyclerView().getSwipeToRefresh().setOnRefreshListener(this);
    }

    @Override
    public void disableSwipeRefreshListener() {
        getSuperRecyclerView().getSwipeToRefresh().setOnRefreshListener(null);
    }

}
