/*
 * Same RecyclerView setup and state saving as the paged list base, but typed for a single-list
 * presenter and view. onCreateInit builds the adapter from the subclass, installs a layout manager
 * and the adapter, then restores. Saved state holds the layout manager's scroll state under
 * LIST_STATE_KEY and, when saveAdapterItemsState allows it and items exist, the items wrapped by
 * Parceler. Restoring reads items before scroll state, so the position applies to a filled list.
 */
package com.eldelio.bootstrap.component.fragment.base;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldelio.bootstrap.component.adapter.base.RecyclerArrayAdapter;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapSingleListPresenter;
import com.eldelio.bootstrap.mvp.view.base.IBaseSingleListView;

import java.util.List;

import org.parceler.ParcelerRuntimeException;
import org.parceler.Parcels;

public abstract class BaseBootstrapSinglePageRecyclerViewFragment<E, View extends IBaseSingleListView<E>, Presenter extends BaseBootstrapSingleListPresenter<E, View>>
    extends BaseBootstrapFragment<Presenter> {
  public static final String LIST_STATE_KEY = "list_state_key";
  RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> mRecyclerArrayAdapter;

  protected abstract RecyclerView getRecyclerView();

  protected abstract RecyclerArrayAdapter<E , ? extends RecyclerView.ViewHolder> initAdapter();

  @Override
  protected void onCreateInit(Bundle savedInstanceState) {
    // initAdapter's result must be kept before the getter on the next lines reads it and before
    // restore adds items to it.
    setRecyclerArrayAdapter(initAdapter());
    getRecyclerView().setLayoutManager(initRecyclerViewLayoutManager());
    getRecyclerView().setAdapter(getRecyclerArrayAdapter());
    restoreRecyclerViewInstance(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (getRecyclerView() != null) {
      // Save the items
      if (getRecyclerView().getAdapter() != null && getRecyclerView().getAdapter().getItemCount()
          != 0 && saveAdapterItemsState()) {
        // Skipped for an empty adapter, so a restore after saving an empty list finds no items
        // key.
        outState.putParcelable("prefix.EXTRA_LIST_ITEMS",
            convertItemsToParcelable(getRecyclerArrayAdapter().getItems()));
      }
      //Save the list state
      if (getRecyclerView().getLayoutManager() != null) {
        outState.putParcelable(LIST_STATE_KEY,
            getRecyclerView().getLayoutManager().onSaveInstanceState());
      }
    }
  }

  protected final Parcelable convertItemsToParcelable(List<E> items) {
    try {
      // A type with no Parceler wrapper fails here; the exception is turned into
      // IllegalArgumentException naming this fragment's class.
      return Parcels.wrap(items);
    } catch (ParcelerRuntimeException e) {
      throw new IllegalArgumentException(String.format("Trying to convert Adapter items in %s to Parcelable failed, items class must be annotated with @Parcel",
          getClass().getCanonicalName()), e);
    }
  }

  protected final List<E> convertParcelableToItems(Parcelable parcelable) {
    return Parcels.unwrap(parcelable);
  }

  protected void restoreRecyclerViewInstance(Bundle savedInstanceState) {
    // A null bundle means a fresh start, and a null RecyclerView means the view does not exist
    // yet; both leave state untouched.
    if (savedInstanceState != null && getRecyclerView() != null) {
      //Restores items
      if (getRecyclerArrayAdapter() != null && savedInstanceState.containsKey(
          "prefix.EXTRA_LIST_ITEMS") && saveAdapterItemsState()) {
        // Items are appended rather than replacing the adapter content.
        getRecyclerArrayAdapter().addAll(
            convertParcelableToItems(savedInstanceState.getParcelable("prefix.EXTRA_LIST_ITEMS")));
      }
      //Restores the list state
      if (getRecyclerView().getLayoutManager() != null) {
        getRecyclerView().getLayoutManager().onRestoreInstanceState(
            savedInstanceState.getParcelable(LIST_STATE_KEY));
      }
    }
  }

  public RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> getRecyclerArrayAdapter() {
    return mRecyclerArrayAdapter;
  }

  public void setRecyclerArrayAdapter(
      RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> mRecyclerArrayAdapter) {
    this.mRecyclerArrayAdapter = mRecyclerArrayAdapter;
  }

  protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    getRecyclerView().setLayoutManager(layoutManager);
  }

  protected void setAdapter(RecyclerView.Adapter<?> adapter) {
    getRecyclerView().setAdapter(adapter);
  }

  protected RecyclerView.LayoutManager initRecyclerViewLayoutManager() {
    return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
  }

  /**
   * Off unless overridden; item saving and item restoring both check this same flag, so they
   * always agree.
   */
  protected boolean saveAdapterItemsState() {
    return false;
  }

}
