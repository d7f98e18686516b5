/*
 * Takes the host activity as a FragmentNavigationListener when attached and uses it on every start
 * to show the bottom navigation and hide the cart icon, while keeping its view for back stacking.
 */
package com.eldelio.bluebus.bluebus_customer.common.fragment;

import android.content.Context;

import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter;
import com.eldelio.bootstrap.component.fragment.base.BaseBootstrapFragment;

/**
 * Base Fragment for the navigation items to hide/show the bottom navigation and the cart icon
 */
public abstract class BaseFragment<T extends BasePresenter> extends BaseBootstrapFragment<T> {
    protected FragmentNavigationListener mFragmentNavigationListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Hosts that don't implement the listener leave the field null, which onStart tolerates by
        // skipping both calls.
        if (context instanceof FragmentNavigationListener) {
            mFragmentNavigationListener = (FragmentNavigationListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mFragmentNavigationListener != null) {
            mFragmentNavigationListener.showBottomNavigationView();
            mFragmentNavigationListener.hideCartIconFromToolbar();
        }
    }

    @Override
    protected boolean preserveViewForBackStacking() {
        return true;
    }
}
