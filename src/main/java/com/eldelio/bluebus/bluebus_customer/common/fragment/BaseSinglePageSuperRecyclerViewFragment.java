/*
 * Base for single-list fragments on the bootstrap single-page super RecyclerView: it binds a
 * BaseSingleListPresenter, takes the host as a FragmentNavigationListener on attach and shows the
 * bottom navigation on each start.
 */
package com.eldelio.bluebus.bluebus_customer.common.fragment;

import android.content.Context;

import com.eldelio.bluebus.bluebus_customer.common.presenter.BaseSingleListPresenter;
import com.eldelio.bootstrap.component.fragment.base.BaseBootstrapSinglePageSuperRecyclerViewFragment;
import com.eldelio.bootstrap.mvp.view.base.IBaseSingleListView;

public abstract class BaseSinglePageSuperRecyclerViewFragment<E, V extends IBaseSingleListView<E>, T extends BaseSingleListPresenter<E, V>> extends BaseBootstrapSinglePageSuperRecyclerViewFragment<E, V, T> {
    protected FragmentNavigationListener mFragmentNavigationListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stays null when the host lacks the interface.
        if (context instanceof FragmentNavigationListener) {
            mFragmentNavigationListener = (FragmentNavigationListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dereferences the listener directly, so the host activity must implement
        // FragmentNavigationListener or start throws a NullPointerException.
        mFragmentNavigationListener.showBottomNavigationView();
    }

    @Override
    protected boolean preserveViewForBackStacking() {
        return true;
    }
}
