/*
 * Adds a SuperRecyclerView with paging on top of the list base. onViewCreated finds the
 * SuperRecyclerView, and its inner RecyclerView serves the parent's setup and state handling. A
 * full load replaces the items via loadListFromScratch. Scrolling near the end fires onMoreAsked,
 * which calls the presenter's loadMore; the presenter then appends results through loadListMore,
 * or prepends them through loadListBefore, and hides the footer progress. Pull-to-refresh calls
 * the presenter's refresh, and enableLoadingMore or disableLoadingMore turn paging on and off.
 */
package com.eldelio.bootstrap.component.fragment.base;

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

public abstract class BaseBootstrapSuperRecyclerViewFragment<E, View extends IBaseListView<E>, Presenter extends BaseBootstrapListPresenter<E, View>>
    extends BaseBootstrapRecyclerViewFragment<E, View, Presenter>
    implements IBaseListView<E>, OnMoreListener, SwipeRefreshLayout.OnRefreshListener, ExtraRecyclerView {

  protected SuperRecyclerView mSuperRecyclerView;

  @Override
  protected int getLayout() {
    return R.layout.layout_super_recycler_view;
  }

  @Override
  public void onViewCreated(android.view.View v, Bundle savedInstanceState) {
    // The lookup and layout manager setup run only while mView is null; otherwise the
    // SuperRecyclerView found earlier is kept.
    if (mView == null) {
      mSuperRecyclerView = v.findViewById(getSuperRecyclerViewId());

      // A missing view with the getSuperRecyclerViewId id stops here with a clear message.
      if (getSuperRecyclerView() == null) {
        throw new IllegalStateException("No RecyclerView found");
      }
      getSuperRecyclerView().setLayoutManager(initRecyclerViewLayoutManager());
    }
    super.onViewCreated(v, savedInstanceState);
  }

  protected int getSuperRecyclerViewId() {
    return R.id.super_recycler_view;
  }

  protected SuperRecyclerView getSuperRecyclerView() {
    return mSuperRecyclerView;
  }

  @Override
  protected RecyclerView getRecyclerView() {
    // Stays null until onViewCreated runs, and the parent's save and restore guard against that.
    return getSuperRecyclerView() != null ?
        getSuperRecyclerView().getRecyclerView() : null;
  }

  @Override
  protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    getSuperRecyclerView().setLayoutManager(layoutManager);
  }

  protected void setRecyclerViewAdapter(
      RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> adapter) {
    getSuperRecyclerView().setAdapter(adapter);
  }

  @Override
  public void onShowLoadingFromScratch() {
    // Example: an empty or missing adapter gets full-screen progress with swipe disabled, while 12
    // shown items keep the list up with the refresh spinner instead.
    if (getRecyclerArrayAdapter() == null || getRecyclerArrayAdapter().getItems() == null
        || getRecyclerArrayAdapter().getItemCount() == 0) {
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

    // Items were saved, so the list is shown right away
    if (savedInstanceState != null && savedInstanceState.containsKey("prefix.EXTRA_LIST_ITEMS")) {
      onDoneLoadingFromScratch();
    }
  }

  @Override
  public void onDoneLoadingFromScratch() {
    getSuperRecyclerView().showRecycler();
    // Refresh is enabled only once a first load has finished.
    getSuperRecyclerView().setRefreshListener(this);
    if (getSuperRecyclerView().getSwipeToRefresh().isRefreshing()) {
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
    // Clearing the loading-more flag lets the next scroll to the end ask for another page.
    getSuperRecyclerView().setLoadingMore(false);
  }

  @Override
  public void loadListFromScratch(List<E> list) {
    getRecyclerArrayAdapter().swapItems(list);
  }

  @Override
  public void loadListMore(List<E> list) {
    // The new page goes after the existing items.
    getRecyclerArrayAdapter().addAll(list);
    getSuperRecyclerView().hideMoreProgress();

  }

  @Override
  public void loadListBefore(List<E> list) {
    // Unlike loadListMore, this puts the page in front of the existing items.
    getRecyclerArrayAdapter().addAllBefore(list);
    getSuperRecyclerView().hideMoreProgress();

  }

  @Override
  public void disableLoadingMore() {
    getSuperRecyclerView().removeMoreListener();
  }

  @Override
  public void enableLoadingMore() {
    // The 2 is how close to the end the last visible item must get before onMoreAsked fires.
    // Example: with 20 items, reaching position 18 triggers it. The flag is reset so the first
    // request is not blocked.
    getSuperRecyclerView().setupMoreListener(this,2);
    getSuperRecyclerView().setLoadingMore(false);
  }

  @Override
  public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    // The scroll positions passed in are ignored; the presenter tracks which page comes next.
    getPresenter().loadMore();
  }

  @Override
  public void onRefresh() {
    // Refresh goes to the presenter's refresh, not loadFromScratch as in the single-page variant.
    getPresenter().refresh();
  }

  @Override
  public void showMoreProgress() {
    getSuperRecyclerView().showMoreProgress();
  }

  @Override
  public void hideMoreProgress() {
    // Also resets the loading-more flag, matching onDoneLoadingMore.
    getSuperRecyclerView().hideMoreProgress();
    getSuperRecyclerView().setLoadingMore(false);
  }

  @Override
  public void removeMoreListener() {
    getSuperRecyclerView().removeMoreListener();
  }

  @Override
  public void setupMoreListener() {
    // Same threshold of 2 as enableLoadingMore, but the loading flag is left as it is.
    getSuperRecyclerView().setupMoreListener(this,2);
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
  public void setSwipeRefreshEnabled(boolean swipeRefreshEnabled) {
    getSuperRecyclerView().getSwipeToRefresh().setEnabled(swipeRefreshEnabled);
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
