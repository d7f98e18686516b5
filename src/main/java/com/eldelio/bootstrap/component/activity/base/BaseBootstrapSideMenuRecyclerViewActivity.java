/*
 * Adds a SuperRecyclerView to the drawer activity; it is found by id during setup and given a
 * vertical list layout.
 */
package com.eldelio.bootstrap.component.activity.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;

public abstract class BaseBootstrapSideMenuRecyclerViewActivity<Presenter extends BaseBootstrapPresenter> extends BaseBootstrapSideMenuActivity<Presenter> {

    SuperRecyclerView mSuperRecyclerView;

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        // Drawer setup runs first; a missing view for the id then fails at once with
        // IllegalStateException.
        super.onCreateInit(savedInstanceState);
        mSuperRecyclerView = (SuperRecyclerView) findViewById(getSuperRecyclerViewId());

        if (getSuperRecyclerView() == null) {
            throw new IllegalStateException("No RecyclerView found");
        }

        // Vertical and not reversed, so items run top to bottom.
        getSuperRecyclerView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Override to use a different view id.
     */
    protected int getSuperRecyclerViewId() {
        return R.id.super_recycler_view;
    }

    protected SuperRecyclerView getSuperRecyclerView() {
        return mSuperRecyclerView;
    }
}
