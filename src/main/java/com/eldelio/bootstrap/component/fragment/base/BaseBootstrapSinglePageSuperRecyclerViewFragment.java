/*
 * Puts a SuperRecyclerView around the RecyclerView of the single-list base and drives its loading
 * states for a presenter that loads one page. onViewCreated finds the SuperRecyclerView, and
 * getRecyclerView hands its inner RecyclerView to the parent's setup and state code. A first load
 * shows full-screen progress, or the refresh spinner when items are already shown.
 * onDoneLoadingFromScratch reveals the list and enables pull-to-refresh, and a pull calls the
 * presenter's loadFromScratch.
 */
package com.eldelio.bootstrap.component.fragment.base;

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

public abstract class BaseBootstrapSinglePageSuperRecyclerViewFragment<E, View extends IBaseSingleListView<E>, Presenter extends BaseBootstrapSingleListPresenter<E, View>>
    extends BaseBootstrapSinglePageRecyclerViewFragment<E, View, Presenter>
    implements IBaseSingleListView<E>, SwipeRefreshLayout.OnRefreshListener, ExtraSinglePageRecyclerView {

  protected SuperRecyclerView mSuperRecyclerView;

  @Override
  protected int getLayout() {
    return R.layout.layout_super_recycler_view;
  }

  protected int getSuperRecyclerViewId() {
    return R.id.super_recycler_view;
  }

  @Override
  public void onViewCreated(android.view.View v, Bundle savedInstanceState) {
    // The field must be set before super runs, because getRecyclerView returns null until then and
    // the parent checks for that null.
    mSuperRecyclerView = v.findViewById(getSuperRecyclerViewId());

    // A layout that lacks the id from getSuperRecyclerViewId fails early here instead of with a
    // null pointer later.
    if (getSuperRecyclerView() == null) {
      throw new IllegalStateException("No RecyclerView found");
    }
    getSuperRecyclerView().setLayoutManager(initRecyclerViewLayoutManager());
    super.onViewCreated(v, savedInstanceState);
  }

  protected SuperRecyclerView getSuperRecyclerView() {
    return mSuperRecyclerView;
  }

  @Override
  protected RecyclerView getRecyclerView() {
    // Null before onViewCreated has found the SuperRecyclerView, which is why the inherited save
    // and restore code null-checks it.
    return getSuperRecyclerView() != null ? getSuperRecyclerView().getRecyclerView() : null;
  }

  @Override
  protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    getSuperRecyclerView().setLayoutManager(layoutManager);
  }

  protected void setRecyclerViewAdapter(RecyclerArrayAdapter<E , ? extends RecyclerView.ViewHolder> adapter) {
    getSuperRecyclerView().setAdapter(adapter);
  }

  @Override
  public void onShowLoadingFromScratch() {
    // Example: with 0 items, full-screen progress shows and swipe is disabled so no second load
    // can start; with 5 items, the list stays visible with the refresh spinner.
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
    // Pull-to-refresh is wired only after a load completes, and a pull sends this fragment's
    // onRefresh to the presenter.
    getSuperRecyclerView().setRefreshListener(this);
    // Clears a spinner left running by a refresh-triggered load.
    if (getSuperRecyclerView().getSwipeToRefresh().isRefreshing()) {
      getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
    }
  }

  @Override
  public void loadListFromScratch(List<E> items) {
    getRecyclerArrayAdapter().swapItems(items);
  }

  @Override
  public void onRefresh() {
    getPresenter().loadFromScratch();
  }

  @Override
  public void showProgress() {
    getSuperRecyclerView().showProgress();
  }

  public void hideProgress() {
    getSuperRecyclerView().hideProgress();
  }

  @Override
  public void showRecycler() {
    getSuperRecyclerView().showRecycler();
  }

  public void hideRecycler() {
    getSuperRecyclerView().hideRecycler();
  }

  @Override
  public void setSwipeRefreshEnabled(boolean swipeRefreshEnabled) {
    getSuperRecyclerView().getSwipeToRefresh().setEnabled(swipeRefreshEnabled);
  }

  @Override
  public void setSwipeRefreshListener() {
    // These three methods attach this fragment to the inner swipe layout, or detach it by passing
    // null, independently of onDoneLoadingFromScratch.
    getSuperRecyclerView().getSwipeToRefresh().setOnRefreshListener(this);
  }

  @Override
  public void disableSwipeRefreshListener() {
    getSuperRecyclerView().getSwipeToRefresh().setOnRefreshListener(null);
  }

}
