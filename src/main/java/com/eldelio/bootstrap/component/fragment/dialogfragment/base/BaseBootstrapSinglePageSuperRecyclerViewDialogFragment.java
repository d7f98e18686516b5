/*
 * Backs the single-page list dialog with a SuperRecyclerView, which wraps a RecyclerView together
 * with a progress view and a swipe-to-refresh layout. onViewCreated looks the widget up and fails
 * fast if the layout lacks it; getRecyclerView then hands the inner RecyclerView to the parent
 * class. The presenter drives the loading cycle: onShowLoadingFromScratch shows progress,
 * loadListFromScratch swaps in the new items, and onDoneLoadingFromScratch reveals the list and
 * registers pull-to-refresh. The onRefresh gesture then asks the presenter to load from scratch
 * again.
 */
package com.eldelio.bootstrap.component.fragment.dialogfragment.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.eldelio.bootstrap.ExtraSinglePageRecyclerView;
import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.component.adapter.base.RecyclerArrayAdapter;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapSingleListPresenter;
import com.eldelio.bootstrap.mvp.view.base.IBaseListView;
import com.eldelio.bootstrap.mvp.view.base.IBaseSingleListView;

import java.util.List;

public abstract class BaseBootstrapSinglePageSuperRecyclerViewDialogFragment<E, View extends IBaseListView<E>, Presenter extends BaseBootstrapSingleListPresenter<E, View>>
        extends BaseBootstrapSinglePageRecyclerViewDialogFragment<E, View, Presenter>
        implements IBaseSingleListView<E>, SwipeRefreshLayout.OnRefreshListener, ExtraSinglePageRecyclerView {
    private SuperRecyclerView mSuperRecyclerView;

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        // Assigned before super.onViewCreated so that anything reaching getRecyclerView during the
        // parent's setup gets the inner RecyclerView instead of null.
        mSuperRecyclerView = (SuperRecyclerView) view.findViewById(getSuperRecyclerViewId());
        if (getSuperRecyclerView() == null)
            throw new IllegalStateException("No RecyclerView found");
        getSuperRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_super_recycler_view;
    }

    protected int getSuperRecyclerViewId() {
        return R.id.super_recycler_view;
    }

    private SuperRecyclerView getSuperRecyclerView() {
        return mSuperRecyclerView;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Null until onViewCreated has assigned the widget, which the parent's null checks on
        // getRecyclerView rely on.
        if (getSuperRecyclerView() != null)
            return getSuperRecyclerView().getRecyclerView();
        return null;
    }

    @Override
    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getSuperRecyclerView().setLayoutManager(layoutManager);
    }

    protected void setRecyclerViewAdapter(RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> adapter) {
        getSuperRecyclerView().setAdapter(adapter);
    }

    @Override
    public void onShowLoadingFromScratch() {
        getLoggingService().v(LOG_TAG, "onShowLoadingFromScratch");
        // With nothing shown yet, the full progress view replaces the list and swipe is disabled
        // so a pull cannot call onRefresh mid-load; with items already shown, for example three
        // restored rows, only the swipe indicator spins over them.
        if (getRecyclerArrayAdapter() == null || getRecyclerArrayAdapter().getItems() == null ||
                getRecyclerArrayAdapter().getItemCount() == 0) {
            getSuperRecyclerView().showProgress();
            getSuperRecyclerView().getSwipeToRefresh().setEnabled(false);
            getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
        } else
            getSuperRecyclerView().setRefreshing(true);
    }

    @Override
    protected void restoreRecyclerViewInstance(final Bundle savedInstanceState) {
        super.restoreRecyclerViewInstance(savedInstanceState);
        // When items came back from the bundle the list is already filled, so the loading-finished
        // state is applied at once instead of waiting for the presenter.
        if (savedInstanceState != null && savedInstanceState.containsKey("prefix.EXTRA_LIST_ITEMS"))
            onDoneLoadingFromScratch();
    }

    @Override
    public void onDoneLoadingFromScratch() {
        getLoggingService().v(LOG_TAG, "onDoneLoadingFromScratch");
        getSuperRecyclerView().showRecycler();
        // Set again on every finished load, so pull-to-refresh reaches onRefresh from then on.
        getSuperRecyclerView().setRefreshListener(this);
        if (getSuperRecyclerView().getSwipeToRefresh().isRefreshing())
            getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    public void loadListFromScratch(List<E> newList) {
        // Replaces rather than appends, since a from-scratch load carries the whole list.
        getRecyclerArrayAdapter().swapItems(newList);
    }

    @Override
    public void onRefresh() {
        // A single-page list has no paging, so a pull reloads everything through the presenter.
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
