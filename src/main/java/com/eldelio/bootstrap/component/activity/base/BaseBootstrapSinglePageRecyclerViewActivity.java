package com.eldelio.bootstrap.component.activity.base;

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

/**
 * Base Activity for display a list of items (T) that must not be paginated from server-side.<br/>
 * This class relies on a RecyclerView and RecyclerView.Adapter and implements rotation management for it.
 */
public abstract class BaseBootstrapSinglePageRecyclerViewActivity<T ,
                View extends IBaseSingleListView<T>, Presenter extends BaseBootstrapSingleListPresenter<T, View>>
        extends BaseBootstrapActivity<Presenter> {

    /**
     * Key for the layout manager's scroll state. Saved items use the separate literal key
     * "prefix.EXTRA_LIST_ITEMS", which subclasses also check.
     */
    public static final String LIST_STATE_KEY = "list_state_key";
    RecyclerArrayAdapter<T, ? extends RecyclerView.ViewHolder> mRecyclerArrayAdapter;

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {

        // The adapter must exist before it is attached and before the restore step, because
        // restoring appends saved items into this adapter.
        setRecyclerArrayAdapter(initAdapter());

        getRecyclerView().setLayoutManager(createRecyclerViewLayoutManager());
        getRecyclerView().setAdapter(getRecyclerArrayAdapter());

        // Runs after the layout manager is set. Otherwise the layout manager check inside it fails
        // and the saved scroll position is dropped.
        restoreRecyclerViewInstance(savedInstanceState);

    }

    protected LinearLayoutManager createRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (getRecyclerView() != null) {
            if (getRecyclerView().getAdapter() != null) {
                // An empty adapter writes no items key, so on restore the adapter keeps only what
                // initAdapter put in it.
                if (getRecyclerView().getAdapter().getItemCount() != 0) {
                    if(saveAdapterItemsState()) {
                        // Items are read from the adapter field, while the count above comes from
                        // whatever adapter the RecyclerView holds.
                        bundle.putParcelable("prefix.EXTRA_LIST_ITEMS", convertItemsToParcelable(getRecyclerArrayAdapter().getItems()));
                    }
                }
            }
            if (getRecyclerView().getLayoutManager() != null) {
                // Written whenever a layout manager is attached, even when no items were saved.
                bundle.putParcelable(LIST_STATE_KEY, getRecyclerView().getLayoutManager().onSaveInstanceState());
            }
        }

    }

    /**
     * Wraps the adapter items into a single Parcelable.<br/>
     * This implicate specifiying @Parcel annotation on the class inherireted from the generic T
     * @param items the adapter items
     * @return a @Parcel object that can be stored in Bundle
     */
    protected final Parcelable convertItemsToParcelable(List<T> items) {
        try {
            return Parcels.wrap(items);
        } catch (ParcelerRuntimeException e) {
            // Rethrown with the concrete Activity class name so the failing screen is
            // identifiable.
            throw new IllegalArgumentException(String.format("Trying to convert Adapter items in %s to Parcelable failed, " +
                    "items class must be annotated with @Parcel",
                    getClass().getCanonicalName()), e);
        }
    }

    /**
     * Reverse method of convertItemsToParcelable, with the same constraint about class annotation<br/>
     * Very handy method to get back items and reinject them in Adapter
     * @param parcelable the Parcelable produced by convertItemsToParcelable
     * @return the unwrapped items
     */
    protected final List<T> convertParcelableToItems(Parcelable parcelable) {
        // Unchecked cast: the element type is not verified here, so a mismatch only shows when an
        // item is used.
        return (List<T>) Parcels.unwrap(parcelable);
    }

    /**
     * Checks whether <code>Bundle</code> passed contains a certain states of Adapter to restore it<br/>
     * If the Adapter was filled and {@link #saveAdapterItemsState} returns true, then we restore the filled adapter
     * @param savedInstanceState the Bundle containing the saving state
     */
    protected void restoreRecyclerViewInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (getRecyclerView() != null) {
                if (getRecyclerArrayAdapter() != null) {
                    // The key is present only if the previous instance saved a non-empty list. The
                    // flag is checked again so a subclass now returning false ignores the stored
                    // items.
                    if (savedInstanceState.containsKey("prefix.EXTRA_LIST_ITEMS")) {
                        if(saveAdapterItemsState()) {
                            // addAll appends to anything initAdapter already placed in the
                            // adapter.
                            getRecyclerArrayAdapter().addAll((List<T>) convertParcelableToItems(savedInstanceState
                                    .getParcelable("prefix.EXTRA_LIST_ITEMS")));
                        }
                    }
                }
                if (getRecyclerView().getLayoutManager() != null) {
                    getRecyclerView().getLayoutManager().onRestoreInstanceState(savedInstanceState.getParcelable(LIST_STATE_KEY));
                }
            }
        }
    }

    public RecyclerArrayAdapter<T, ? extends RecyclerView.ViewHolder> getRecyclerArrayAdapter() {
        return mRecyclerArrayAdapter;
    }

    public void setRecyclerArrayAdapter(RecyclerArrayAdapter<T, ? extends RecyclerView.ViewHolder> mRecyclerArrayAdapter) {
        this.mRecyclerArrayAdapter = mRecyclerArrayAdapter;
    }

    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRecyclerView().setLayoutManager(layoutManager);
    }

    protected void setAdapter(RecyclerView.Adapter<?> adapter) {
        getRecyclerView().setAdapter(adapter);
    }

    /**
     * Activity can store in bundle the states of all items displayed into the adapter.<br/>
     * It can heavily the bundle weight, hence this method allows to not do it.
     * @return true to tell Activity to save the state of all items displayed by Adapter in bundle
     */
    protected boolean saveAdapterItemsState() {
        // By default only scroll state survives, and the list is expected to be loaded again.
        return false;
    }

    /**
     * May return null. Save and restore then skip all work, but setLayoutManager and setAdapter
     * would fail.
     */
    protected abstract RecyclerView getRecyclerView();
    protected abstract RecyclerArrayAdapter<T, ? extends RecyclerView.ViewHolder> initAdapter();

}
