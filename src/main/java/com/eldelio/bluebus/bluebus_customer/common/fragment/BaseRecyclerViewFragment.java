/*
 * Single-page RecyclerView fragment base that captures the host as a FragmentNavigationListener on
 * attach and asks it to show the bottom navigation on every start.
 */
package com.eldelio.bluebus.bluebus_customer.common.fragment;

import android.content.Context;

import com.eldelio.bluebus.bluebus_customer.common.presenter.BaseSingleListPresenter;
import com.eldelio.bootstrap.component.fragment.base.BaseBootstrapSinglePageRecyclerViewFragment;
import com.eldelio.bootstrap.mvp.view.base.IBaseSingleListView;

public abstract class BaseRecyclerViewFragment<E, V extends IBaseSingleListView<E>, T extends BaseSingleListPresenter<E, V>> extends
        BaseBootstrapSinglePageRecyclerViewFragment<E, V, T> {

    protected FragmentNavigationListener mFragmentNavigationListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The field is set only when the host implements FragmentNavigationListener, and onStart
        // uses it with no null check, so subclasses need such a host.
        if (context instanceof FragmentNavigationListener) {
            mFragmentNavigationListener = (FragmentNavigationListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Unlike BaseFragment, the cart icon is left as it is.
        mFragmentNavigationListener.showBottomNavigationView();
    }

    @Override
    protected boolean preserveViewForBackStacking() {
        return true;
    }
}
