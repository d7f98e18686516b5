/*
 * Binds a vertical list to a RecyclerArrayAdapter inside a dialog fragment and carries both the
 * list items and the layout manager's scroll state across instance-state saves. onCreateInit
 * builds the adapter through the subclass hook initAdapter and attaches it to the RecyclerView
 * that the subclass supplies. It then replays any saved bundle through
 * restoreRecyclerViewInstance, which reads back the same two keys that onSaveInstanceState writes:
 * the Parceler-wrapped items and LIST_STATE_KEY.
 */
package com.eldelio.bootstrap.component.fragment.dialogfragment.base;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldelio.bootstrap.component.adapter.base.RecyclerArrayAdapter;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapSingleListPresenter;
import com.eldelio.bootstrap.mvp.view.base.IBaseSingleListView;

import java.util.List;

import org.parceler.Parcels;

public abstract class BaseBootstrapSinglePageRecyclerViewDialogFragment<E, View extends IBaseSingleListView<E>, Presenter extends BaseBootstrapSingleListPresenter<E, View>> extends
        BaseBootstrapDialogFragment<Presenter> {

    public static final String LIST_STATE_KEY = "list_state_key";
    /**
     * Stays null until onCreateInit runs, and getRecyclerArrayAdapter returns it as is, so callers
     * before that point see null.
     */
    RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> mRecyclerArrayAdapter;

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        setRecyclerArrayAdapter(initAdapter());
        this.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        this.getRecyclerView().setAdapter(getRecyclerArrayAdapter());
        // Runs last so that saved items go into an adapter already attached to the RecyclerView
        // and the scroll state lands on the layout manager set just above.
        restoreRecyclerViewInstance(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getRecyclerView() != null) {
            // An empty list is not saved, so on restore the items key is absent and nothing is
            // added; the count is read from the attached adapter while the items come from the
            // stored one.
            if (getRecyclerView().getAdapter() != null && getRecyclerView().getAdapter().getItemCount() != 0)
                outState.putParcelable("prefix.EXTRA_LIST_ITEMS", convertItemsToParcelable(getRecyclerArrayAdapter().getItems()));
            if (getRecyclerView().getLayoutManager() != null) {
                Parcelable listState = getRecyclerView().getLayoutManager().onSaveInstanceState();
                outState.putParcelable(LIST_STATE_KEY, listState);
            }
        }
    }

    protected final Parcelable convertItemsToParcelable(List<E> items) {
        return Parcels.wrap(items);
    }

    @SuppressWarnings("unchecked")
    protected final List<E> convertParcelableToItems(Parcelable parcelable) {
        // Unchecked cast: the element type is not verified, so the parcelable must have been
        // wrapped from a List<E> by convertItemsToParcelable.
        return (List) Parcels.unwrap(parcelable);
    }

    protected abstract RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> initAdapter();

    protected abstract RecyclerView getRecyclerView();

    protected void restoreRecyclerViewInstance(Bundle savedInstanceState) {

        if (savedInstanceState != null && getRecyclerView() != null) {
            // Items are added only when a saved list exists and the adapter has already been
            // created by onCreateInit.
            if (getRecyclerArrayAdapter() != null && savedInstanceState.containsKey("prefix.EXTRA_LIST_ITEMS")) {
                getRecyclerArrayAdapter().addAll(convertParcelableToItems(savedInstanceState.getParcelable("prefix.EXTRA_LIST_ITEMS")));
            }
            // Scroll state is restored apart from the items, so the position comes back even when
            // no items were saved.
            if (getRecyclerView().getLayoutManager() != null)
                getRecyclerView().getLayoutManager().onRestoreInstanceState(savedInstanceState.getParcelable(LIST_STATE_KEY));
        }
    }

    public RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> getRecyclerArrayAdapter() {
        return mRecyclerArrayAdapter;
    }

    public void setRecyclerArrayAdapter(RecyclerArrayAdapter<E, ? extends RecyclerView.ViewHolder> recyclerArrayAdapter) {
        this.mRecyclerArrayAdapter = recyclerArrayAdapter;
    }

    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRecyclerView().setLayoutManager(layoutManager);
    }

    protected void setAdapter(RecyclerView.Adapter<?> adapter) {
        getRecyclerView().setAdapter(adapter);
    }

}
