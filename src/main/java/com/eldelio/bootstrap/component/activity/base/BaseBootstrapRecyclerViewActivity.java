package com.eldelio.bootstrap.component.activity.base;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldelio.bootstrap.component.adapter.base.RecyclerArrayAdapter;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapListPresenter;
import com.eldelio.bootstrap.mvp.view.base.IBaseListView;

import java.util.List;

import org.parceler.ParcelerRuntimeException;
import org.parceler.Parcels;

/**
 * Creates the adapter and layout manager in onCreateInit, then saves and restores the items and
 * scroll state across recreation.
 */
public abstract class BaseBootstrapRecyclerViewActivity<T, View extends IBaseListView<T>, Presenter extends BaseBootstrapListPresenter<T, View>> extends BaseBootstrapActivity<Presenter> {

    /**
     * Bundle key for the layout manager's scroll state.
     */
    public static final String LIST_STATE_KEY = "list_state_key";
    RecyclerArrayAdapter<T, ? extends RecyclerView.ViewHolder> mRecyclerArrayAdapter;

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        setRecyclerArrayAdapter(initAdapter());
        getRecyclerView().setLayoutManager(createRecyclerViewLayoutManager());
        getRecyclerView().setAdapter(getRecyclerArrayAdapter());

        // Runs after the adapter and layout manager are attached, so the restored state reaches
        // the attached instances.
        restoreRecyclerViewInstance(savedInstanceState);
    }

    protected LinearLayoutManager createRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Without a recycler view nothing is saved. Items are saved only when the adapter is
        // non-empty and saveAdapterItemsState returns true.
        if (getRecyclerView() != null) {

            if (getRecyclerView().getAdapter() != null) {

                if (getRecyclerView().getAdapter().getItemCount() != 0) {

                    // Save items from adapter, if required
                    if (saveAdapterItemsState()) {

                        // Must match the key read in restoreRecyclerViewInstance.
                        outState.putParcelable("prefix.EXTRA_LIST_ITEMS",
                                convertItemsToParcelable(getRecyclerArrayAdapter().getItems()));
                    }
                }
            }

            if (getRecyclerView().getLayoutManager() != null) {

                outState.putParcelable(LIST_STATE_KEY,
                        getRecyclerView().getLayoutManager().onSaveInstanceState());
            }
        }
    }

    /**
     * Gets a list of items and wraps them with {@link Parcels}
     *
     * @param items The items to wrap
     * @return a {@link android.os.Parcelable} object containing the wrapped data
     * @throws IllegalArgumentException If the items cannot be wrapped since their class is not annotated with @Parcel
     */
    protected final Parcelable convertItemsToParcelable(List<T> items) {
        try {
            return Parcels.wrap(items);
        } catch (ParcelerRuntimeException e) {
            // Rethrown with the class name for context. The original exception is kept as the
            // cause.
            throw new IllegalArgumentException(String.format("Trying to convert Adapter items in %s to Parcelable failed, items class must be annotated with @Parcel",
                    getClass().getCanonicalName()), e);
        }
    }

    /**
     * Unwrap items from {@link Parcels}
     *
     * @param data The data to unwrap
     * @return The unwrapped list of items
     */
    protected final List<T> convertParcelableToItems(Parcelable data) {
        return Parcels.unwrap(data);
    }

    /**
     * Restored items are appended to whatever the adapter already holds. An absent scroll-state
     * key passes null to the layout manager.
     */
    protected void restoreRecyclerViewInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null && getRecyclerView() != null) {
            if (getRecyclerArrayAdapter() != null) {
                if (savedInstanceState.containsKey("prefix.EXTRA_LIST_ITEMS")) {
                    // Load items to adapter, if required
                    if (saveAdapterItemsState()) {

                        getRecyclerArrayAdapter().addAll(convertParcelableToItems(savedInstanceState.getParcelable("prefix.EXTRA_LIST_ITEMS")));
                    }
                }
            }

            if (getRecyclerView().getLayoutManager() != null) {
                getRecyclerView().getLayoutManager().onRestoreInstanceState(savedInstanceState.getParcelable(LIST_STATE_KEY));
            }
        }
    }

    protected abstract RecyclerView getRecyclerView();

    public RecyclerArrayAdapter<T, ? extends RecyclerView.ViewHolder> getRecyclerArrayAdapter() {
        return mRecyclerArrayAdapter;
    }

    public void setRecyclerArrayAdapter(RecyclerArrayAdapter<T, ? extends RecyclerView.ViewHolder> recyclerAdapter) {
        mRecyclerArrayAdapter = recyclerAdapter;
    }

    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRecyclerView().setLayoutManager(layoutManager);
    }

    protected void setAdapter(RecyclerView.Adapter<?> adapter) {
        getRecyclerView().setAdapter(adapter);
    }

    protected abstract RecyclerArrayAdapter<T, ? extends RecyclerView.ViewHolder> initAdapter();

    /**
     * Checks if the items of the adapter should be saved on {@link #onSaveInstanceState(Bundle)} and
     * loaded again when the saved state is restored
     * <p/>
     * The items are stored with {@link Parcels}, so their class must be annotated with @Parcel
     *
     * @return True if we should save and load the items, otherwise false
     */
    protected boolean saveAdapterItemsState() {
        // Off by default, so items are rebuilt rather than restored.
        return false;
    }
}
