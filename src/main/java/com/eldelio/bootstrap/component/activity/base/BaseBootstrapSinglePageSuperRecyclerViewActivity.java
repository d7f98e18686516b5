/*
 * Binds a single-page list screen to a SuperRecyclerView widget. onCreateInit finds the widget by
 * id before the parent class wires the inner RecyclerView, layout manager and adapter, and
 * getRecyclerView depends on that lookup. Presenter callbacks switch between the full-screen
 * progress view and the list. A pull-to-refresh gesture asks the presenter to load everything from
 * scratch again. When a saved bundle holds the item list key, the loaded state is applied at once,
 * so the list shows without a new load.
 */
package com.eldelio.bootstrap.component.activity.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.eldelio.bootstrap.ExtraSinglePageRecyclerView;
import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.component.adapter.base.RecyclerArrayAdapter;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapSingleListPresenter;
import com.eldelio.bootstrap.mvp.view.base.IBaseSingleListView;

import java.util.List;

/**
 * Base Activity component that provide a Material design like list display of the data. It
 * provides dragging list to refresh the list. This class relies on a SuperRecyclerView to behave correctly.
 */
public abstract class BaseBootstrapSinglePageSuperRecyclerViewActivity<T, View extends IBaseSingleListView<T>, Presenter extends BaseBootstrapSingleListPresenter<T, View>>
        extends BaseBootstrapSinglePageRecyclerViewActivity<T, View, Presenter>
        implements IBaseSingleListView<T>,
        SwipeRefreshLayout.OnRefreshListener, ExtraSinglePageRecyclerView {

    protected SuperRecyclerView mSuperRecyclerView;

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        // This lookup must come before super.onCreateInit, because the parent sets the layout
        // manager and adapter through getRecyclerView, which returns null until this field is set.
        mSuperRecyclerView = (SuperRecyclerView) findViewById(getSuperRecyclerViewId());

        // Throws early when the layout has no view with getSuperRecyclerViewId, rather than
        // failing later on a null widget.
        if (getSuperRecyclerView() == null) {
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
     * Returns null before onCreateInit has found the widget; the parent's save and restore code
     * checks for that null.
     */
    protected RecyclerView getRecyclerView() {
        if(getSuperRecyclerView() != null) {
            return getSuperRecyclerView().getRecyclerView();
        }

        return null;
    }

    @Override
    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Routes the layout manager through the SuperRecyclerView wrapper instead of straight to
        // the inner RecyclerView; unlike getRecyclerView it has no null check, so onCreateInit
        // must have run.
        getSuperRecyclerView().setLayoutManager(layoutManager);
    }

    protected void setRecyclerViewAdapter(RecyclerArrayAdapter<T, ? extends RecyclerView.ViewHolder> adapter) {
        getSuperRecyclerView().setAdapter(adapter);
    }

    @Override
    public void onShowLoadingFromScratch() {
        getLoggingService().v(LOG_TAG, "onShowLoadingFromScratch");
        // With no adapter, no item list or zero items, the full-screen progress shows and swipe is
        // disabled so a second load can't be started. Otherwise, for example with 5 items, the
        // items stay visible and only the refresh spinner runs.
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
            // Checks only the key, not saveAdapterItemsState, so any bundle holding a saved list
            // shows the list as if a load had just finished.
            if(savedInstanceState.containsKey("prefix.EXTRA_LIST_ITEMS")) {
                onDoneLoadingFromScratch();
            }
        }
    }

    @Override
    public void onDoneLoadingFromScratch() {
        getLoggingService().v(LOG_TAG, "onDoneLoadingFromScratch");
        getSuperRecyclerView().showRecycler();
        // Pull-to-refresh only gets its listener here, after a load from scratch has finished.
        getSuperRecyclerView().setRefreshListener(this);

        // Stops the spinner started by the else branch of onShowLoadingFromScratch or by a swipe.
        if(getSuperRecyclerView().getSwipeToRefresh().isRefreshing()) {
            getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
        }
    }

    @Override
    public void loadListFromScratch(final List<T> items) {
        // Replaces the adapter content but does not switch to the list view; that is left to
        // onDoneLoadingFromScratch or showRecycler.
        getRecyclerArrayAdapter().swapItems(items);
    }

    @Override
    public void onRefresh() {
        // A swipe reloads the whole list, since this screen has a single page.
        getPresenter().loadFromScratch();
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
