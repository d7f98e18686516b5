/*
 * Base for paged list fragments backed by a BasePagedListPresenter; it captures the host as a
 * FragmentNavigationListener when attached, shows the bottom navigation on each start and keeps
 * its view for back stacking.
 */
package com.eldelio.bluebus.bluebus_customer.common.fragment;

import android.content.Context;

import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePagedListPresenter;
import com.eldelio.bootstrap.component.fragment.base.BaseBootstrapSuperRecyclerViewFragment;
import com.eldelio.bootstrap.mvp.view.base.IBaseListView;

public abstract class BaseSuperRecyclerViewFragment<E, V extends IBaseListView<E>, T extends BasePagedListPresenter<E, V>> extends BaseBootstrapSuperRecyclerViewFragment<E, V, T>{

    protected FragmentNavigationListener mFragmentNavigationListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof FragmentNavigationListener) {
            mFragmentNavigationListener = (FragmentNavigationListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Requires onAttach to have found a listener host; a null field here raises a
        // NullPointerException.
        mFragmentNavigationListener.showBottomNavigationView();
    }

    @Override
    protected boolean preserveViewForBackStacking() {
        return true;
    }
}
