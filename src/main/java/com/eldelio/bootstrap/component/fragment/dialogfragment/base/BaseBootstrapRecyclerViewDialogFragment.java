package com.eldelio.bootstrap.component.fragment.dialogfragment.base;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldelio.bootstrap.component.adapter.base.RecyclerArrayAdapter;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapListPresenter;
import com.eldelio.bootstrap.mvp.view.base.IBaseListView;

import java.util.List;

import org.parceler.Parcels;

/**
 * extend this class if you want your fragment to have a recyclerview attached to
 * it. It will save the items on orientation change for you.
 *
 * @param <E> this is the items that are listed inside this fragment
 */
@SuppressWarnings({"unchecked", "NullableProblems"})
public abstract class BaseBootstrapRecyclerViewDialogFragment<E, View extends IBaseListView<E>,
    Presenter extends BaseBootstrapListPresenter<E, View>>
    extends BaseBootstrapDialogFragment<Presenter> {

  public static final String LIST_STATE_KEY = "list_state_key";

  /**
   * initalize the adapter
   *
   * @return new adapter
   */
  protected abstract RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> initAdapter();

  RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder>
      mRecyclerArrayAdapter;

  // The adapter and layout manager are set before the restore. That way the restored items land in
  // the adapter and the saved scroll position has a manager to apply to. This runs from
  // onViewCreated, so getRecyclerView must return a bound view by then.
  @Override
  protected void onCreateInit(Bundle savedInstanceState) {
    setRecyclerArrayAdapter(initAdapter());
    getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
    getRecyclerView().setAdapter(getRecyclerArrayAdapter());
    restoreRecyclerViewInstance(savedInstanceState);
  }

  /**
   * saves the components of items.
   *
   * @param outState instance state
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (getRecyclerView() != null) {
      // save the list
      if (getRecyclerView().getAdapter() != null && getRecyclerView().getAdapter().getItemCount() != 0) {
        // Items are saved only when the adapter holds some. An empty list leaves the key absent,
        // and restore then adds nothing. The key must match the one read in
        // restoreRecyclerViewInstance.
        outState.putParcelable("prefix.EXTRA_LIST_ITEMS", convertItemsToParcelable(getRecyclerArrayAdapter().getItems()));
      }
      // save the spot in the list.
      if (getRecyclerView().getLayoutManager() != null) {
        outState.putParcelable(LIST_STATE_KEY, getRecyclerView().getLayoutManager().onSaveInstanceState());
      }
    }
  }

  /**
   * this will allow to pass a list of items through a parcelable which can work with activities
   * @param items the items to wrap
   * @return the items wrapped
   */
  protected final Parcelable convertItemsToParcelable(List<E> items){
    // Parceler can only wrap items of types it knows how to serialize, so E must be such a type.
    return Parcels.wrap(items);
  }

  /**
   * This will convert the parcelable back to an actual item list
   * @param items sends in the wrapped parcelable of the items
   * @return the items unwrapped
   */
  protected final List<E> convertParcelableToItems(Parcelable items) {
    return Parcels.unwrap(items);
  }

  /**
   * restores saved instance (or default) data for the fragment
   *
   * @param savedInstanceState saved data
   */
  protected void restoreRecyclerViewInstance(Bundle savedInstanceState) {
    // restore the list and indexing for item location
    if (savedInstanceState != null && getRecyclerView() != null) {
      // only want to add items if the adapter is ready.
      if (getRecyclerArrayAdapter() != null && savedInstanceState.containsKey("prefix.EXTRA_LIST_ITEMS")) {
        // addAll appends to whatever the adapter already holds.
        getRecyclerArrayAdapter().addAll(convertParcelableToItems(savedInstanceState.getParcelable("prefix.EXTRA_LIST_ITEMS")));
      }
      // only want to restore the list state if there is a layout manager loaded.
      if (getRecyclerView().getLayoutManager() != null) {
        // The layout manager set in onCreateInit receives the scroll position saved under
        // LIST_STATE_KEY.
        getRecyclerView().getLayoutManager().onRestoreInstanceState(savedInstanceState.getParcelable(LIST_STATE_KEY));
      }
    }
  }

  /**
   * @return get the adapter
   */
  public RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> getRecyclerArrayAdapter() {
    return mRecyclerArrayAdapter;
  }

  /**
   * set the adapter
   *
   * @param recyclerArrayAdapter new adapter
   */
  public void setRecyclerArrayAdapter(
      RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> recyclerArrayAdapter) {
    this.mRecyclerArrayAdapter = recyclerArrayAdapter;
  }

  /**
   * set this if you want to replace the super linear layout manager With your own.
   *
   * @param layoutManager layout manager to replace the default one.
   */
  protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    getRecyclerView().setLayoutManager(layoutManager);
  }

  /**
   * set this if you want to replace the super adapter With your own.
   *
   * @param recyclerViewAdapter the adapter to replace the default one
   */
  protected void setAdapter(RecyclerView.Adapter<?> recyclerViewAdapter) {
    // Replacing the adapter on the view does not change getRecyclerArrayAdapter. Saving and
    // restoring still use that adapter.
    getRecyclerView().setAdapter(recyclerViewAdapter);
  }

  /**
   * get the recycler view
   *
   * @return get the view for the recycler view
   */
  protected abstract RecyclerView getRecyclerView();
}
