/*
 * Adds paging to a SuperRecyclerView-based list dialog: besides the full progress view and
 * pull-to-refresh, it shows a footer progress and asks the presenter for more items when the list
 * nears its end. The presenter calls loadListFromScratch to replace the items and loadListMore to
 * append a page. It toggles paging through enableLoadingMore and disableLoadingMore. onMoreAsked
 * and onRefresh route the user's gestures back to the presenter's loadMore and refresh.
 */
package com.eldelio.bootstrap.component.fragment.dialogfragment.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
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

public abstract class BaseBootstrapSuperRecyclerViewDialogFragment<E, View extends IBaseListView<E>, Presenter extends BaseBootstrapListPresenter<E, View>>
        extends BaseBootstrapRecyclerViewDialogFragment<E, View, Presenter>
        implements IBaseListView<E>, OnMoreListener, SwipeRefreshLayout.OnRefreshListener, ExtraRecyclerView {

    private SuperRecyclerView mSuperRecyclerView;

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated so the inherited setup sees the inner RecyclerView
        // through getRecyclerView rather than null.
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
        // With an empty or missing list, the full progress view shows and swipe is turned off so a
        // pull cannot call onRefresh mid-load; a list with, say, ten rows keeps them visible and
        // only spins the swipe indicator.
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
        // Items restored from the bundle already fill the list, so the finished-loading state is
        // shown without a presenter round trip.
        if (savedInstanceState != null && savedInstanceState.containsKey("prefix.EXTRA_LIST_ITEMS"))
            onDoneLoadingFromScratch();
    }

    @Override
    public void onDoneLoadingFromScratch() {
        getLoggingService().v(LOG_TAG, "onDoneLoadingFromScratch");
        getSuperRecyclerView().showRecycler();
        // Set again on every finished load, so pull-to-refresh reaches onRefresh.
        getSuperRecyclerView().setRefreshListener(this);
        if (getSuperRecyclerView().getSwipeToRefresh().isRefreshing())
            getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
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
    public void loadListFromScratch(List<E> newList) {
        getRecyclerArrayAdapter().swapItems(newList);
    }

    @Override
    public void loadListMore(List<E> moreList) {
        // Hides the footer progress in the same step as appending, so the footer is gone even if
        // onDoneLoadingMore is not called.
        getRecyclerArrayAdapter().addAll(moreList);
        getSuperRecyclerView().hideMoreProgress();
    }

    @Override
    public void disableLoadingMore() {
        // Same effect as removeMoreListener: without the listener, onMoreAsked stops firing.
        getSuperRecyclerView().removeMoreListener();
    }

    @Override
    public void enableLoadingMore() {
        // 2 is passed as the library's items-before-more threshold; this is the same registration
        // that setupMoreListener makes.
        getSuperRecyclerView().setupMoreListener(this, 2);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The scroll figures are ignored, and the paging position is left to the presenter.
        getPresenter().loadMore();
    }

    @Override
    public void onRefresh() {
        // Calls refresh, not loadFromScratch as the single-page variant does.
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
