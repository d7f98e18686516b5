/*
 * Base activity for screens with a navigation drawer. During setup it wires the navigation view's
 * item clicks and its header, makes the home button open the drawer, and shows a titled progress
 * dialog while loading.
 */
package com.eldelio.bootstrap.component.activity.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.util.MaterialDialogUtil;

public abstract class BaseBootstrapSideMenuActivity<Presenter extends BaseBootstrapPresenter> extends BaseBootstrapActivity<Presenter> implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        // Both wiring steps are skipped when the subclass returns no navigation view.
        if (getNavigationView() != null) {
            getNavigationView().setNavigationItemSelectedListener(this);

            // Inflated with the navigation view as parent so its layout params resolve, but not
            // attached, since addHeaderView attaches it.
            View navigationHeader = getLayoutInflater().inflate(getNavigationHeader(), getNavigationView(), false);
            getNavigationView().addHeaderView(navigationHeader);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // With a drawer, home opens it from the start edge instead of acting as back; without one,
        // the base class treats home as back.
        if (id == android.R.id.home && getDrawerLayout() != null) {
            getDrawerLayout().openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public abstract boolean onNavigationItemSelected(@NonNull MenuItem item);

    protected abstract NavigationView getNavigationView();

    protected abstract DrawerLayout getDrawerLayout();

    protected abstract int getNavigationHeader();

    @Override
    public void showLoading() {
        // Replaces the base dialog with one that has a loading title and a please-wait message.
        showMaterialDialog(MaterialDialogUtil.getProgressDialog(getContext(), getString(R.string.msg_loading), getString(R.string.msg_please_wait_while_submitting_request)).build());
    }

    @Override
    public void hideLoading() {
        hideMaterialDialog();
    }

}
