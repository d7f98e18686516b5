/*
 * Base activity that wires a screen's layout, views, presenters and user feedback into the Android
 * lifecycle. onCreate sets the layout, binds views, creates the presenter, dialog and snackbar
 * helpers, and registers the main presenter followed by any extra ones. It then lets the subclass
 * finish setup, and only after that starts the presenters. Later lifecycle callbacks are forwarded
 * to the PresenterHandler. Presenters and services come from components held by BaseBootstrapApp,
 * so the application class must extend it. Errors, connectivity changes and forced logout arrive
 * through the view callbacks and are shown as snackbars anchored to the content view.
 */
package com.eldelio.bootstrap.component.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.eldelio.bootstrap.BaseBootstrapApp;
import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.component.fragment.base.BaseBootstrapFragment;
import com.eldelio.bootstrap.component.helper.MaterialDialogHandler;
import com.eldelio.bootstrap.component.helper.PresenterHandler;
import com.eldelio.bootstrap.environment.ActivityEnvironment;
import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.injection.component.environment.ActivityEnvironmentComponent;
import com.eldelio.bootstrap.injection.component.environment.PresenterEnvironmentComponent;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.mvp.view.base.IView;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.util.MaterialDialogUtil;
import com.eldelio.bootstrap.util.SnackBarHelper;

/**
 * Presenter is the type of the main presenter, the one returned by getPresenter.
 */
public abstract class BaseBootstrapActivity<Presenter extends BaseBootstrapPresenter> extends AppCompatActivity implements IView, BaseBootstrapFragment.FragmentSnackBar, BaseBootstrapFragment.FragmentActionBar {
    /**
     * Set by bindViews and released in onDestroy through unBindViews.
     */
    Unbinder butterKnifeUnBinder;
    /**
     * Fully qualified name of the runtime subclass, so each screen gets its own tag; the snackbar
     * helper uses it with a SnackBar suffix.
     */
    public final String LOG_TAG = getClass().getName();


    /**
     * These helpers are created in onCreate and are null before it runs.
     */
    public SnackBarHelper snackBarHelper;
    public MaterialDialogHandler materialDialogHandler;
    public PresenterHandler presenterHandler;

    /**
     * A flag that is used to avoid the forced logout process to be called twice
     */
    private boolean isFinishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the toolbar lookup and the ButterKnife binding, since both
        // search it.
        setContentView(getLayout());
        //noinspection all
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional; a layout without an R.id.toolbar view gets no support action
        // bar set here.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        bindViews();

        // The helpers must exist before any presenter is added; building the snackbar helper
        // already asks the application's presenter component for the logging service.
        presenterHandler = new PresenterHandler();
        materialDialogHandler = new MaterialDialogHandler(getLifecycle());
        snackBarHelper = new SnackBarHelper(LOG_TAG + "SnackBar", getLoggingService());

        // The main presenter is added first, so it sits at index 0, which getPresenter relies on;
        // presenters from addPresenters follow at indexes 1, 2 and so on.
        presenterHandler.addPresenter(initPresenter(getPresenterEnvironment()));
        addPresenters(getPresenterEnvironment());

        // Runs after all presenters are registered but before they get onCreate and start their
        // logic, so subclass setup is in place when they begin.
        onCreateInit(savedInstanceState);

        presenterHandler.onCreate(savedInstanceState);
        presenterHandler.onStartLogic(savedInstanceState);
    }

    /**
     * Opens the first screen of the app; called on a forced logout before this activity finishes
     */
    public abstract void goToBeginningScreen();

    protected PresenterEnvironmentComponent getPresenterEnvironmentComponent() {
        // Casts the Application, so the app's application class must extend BaseBootstrapApp or
        // this throws ClassCastException.
        return ((BaseBootstrapApp) getApplication()).getPresenterEnvironmentComponent();
    }

    protected PresenterEnvironment getPresenterEnvironment() {
        return getPresenterEnvironmentComponent().presenterEnvironment();
    }

    protected ActivityEnvironmentComponent getActivityEnvironmentComponent() {
        return ((BaseBootstrapApp) getApplication()).getActivityEnvironmentComponent();
    }

    protected ActivityEnvironment getActivityEnvironment() {
        return getActivityEnvironmentComponent().activityEnvironment();
    }

    //return layout resource ID
    protected abstract int getLayout();

    //called after the presenters are added
    protected abstract void onCreateInit(Bundle savedInstanceState);

    /**
     * Controls the way the previous screen overrides the exit transition animation
     */
    protected void overrideExitTransition() {
        //Do nothing by default
    }

    protected abstract Presenter initPresenter(PresenterEnvironment presenterEnvironment);

    protected final void bindViews() {
        butterKnifeUnBinder = ButterKnife.bind(this);
    }

    protected final void unBindViews() {
        if (butterKnifeUnBinder != null) {
            butterKnifeUnBinder.unbind();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's home button acts as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * In onStart, onResume, onPause and onStop, the framework's own handling runs first and the
     * presenters are notified after it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        presenterHandler.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenters are destroyed before the ButterKnife bindings are released.
        presenterHandler.onDestroy();
        unBindViews();
    }

    protected void hideMaterialDialog() {
        materialDialogHandler.hideMaterialDialog();
    }

    protected void showMaterialDialog(MaterialDialog materialDialog) {
        materialDialogHandler.showMaterialDialog(materialDialog);
    }

    protected MaterialDialog getMaterialDialog() {
        return materialDialogHandler.getMaterialDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenterHandler.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenterHandler.onResume();
    }

    /**
     * Saves the presenters' state before the activity's own state; call super when overriding
     */
    @Override
    protected void onSaveInstanceState(Bundle toSaveBundle) {
        //call the generic presenters save state -> then back here to store the presenters state on itself
        presenterHandler.onSaveInstanceState(toSaveBundle);
        super.onSaveInstanceState(toSaveBundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenterHandler.onStart();
    }

    @Override
    public SnackBarHelper getSnackBarHelper() {
        return snackBarHelper;
    }

    @Override
    public void onChangedToOnline() {
        // Going back online asks the helper to hide its snackbar, such as the alert shown by
        // onChangedToOffline.
        getSnackBarHelper().hide();
    }

    @Override
    public void onChangedToOffline() {
        // The alert is anchored to android.R.id.content, the root of the activity's content, so it
        // does not depend on the subclass layout.
        getSnackBarHelper().alertNoConnected(this, findViewById(android.R.id.content));
    }

    @Override
    public void onForceLogout() {
        // The flag makes every forced-logout call after the first do nothing, so logout and
        // navigation run once; it is never reset.
        if (isFinishing) {
            return;
        }
        isFinishing = true;
        // The main presenter logs out first, then the first screen is opened, and then this
        // activity finishes.
        getPresenter().logout();
        goToBeginningScreen();
        finish();
    }

    protected void addPresenter(BaseBootstrapPresenter presenter) {
        presenterHandler.addPresenter(presenter);
    }

    @Override
    public void onErrorConnecting(BaseBootstrapPresenter.RetryLoadCallBack callBack) {
        // The retry callback is passed to the snackbar helper unchanged.
        getSnackBarHelper().alertFailedToLoad(this, findViewById(android.R.id.content), callBack);
    }

    @Override
    public void onShowUnknownError() {
        getSnackBarHelper().alert(this,
                getString(R.string.msg_error_unknown_error_occurred),
                Snackbar.LENGTH_LONG,
                findViewById(android.R.id.content));
    }

    @Override
    public void onShowError(String msg) {
        // A null message falls back to the generic unknown-error text, the same one
        // onShowUnknownError shows.
        if (msg == null) {
            msg = getString(R.string.msg_error_unknown_error_occurred);
        }
        getSnackBarHelper().alert(this, msg, Snackbar.LENGTH_LONG, findViewById(android.R.id.content));
    }

    /**
     * Quickly show a short error in a snackbar
     */
    public void showShortError(String msg) {
        getSnackBarHelper().alert(this, msg, Snackbar.LENGTH_SHORT, findViewById(android.R.id.content));
    }

    /**
     * Quickly show a long error in a snackbar
     */
    public void showLongError(String msg) {
        getSnackBarHelper().alert(this, msg, Snackbar.LENGTH_LONG, findViewById(android.R.id.content));
    }

    /**
     * Quickly show an indefinite error in a snackbar
     */
    public void showIndefiniteError(String msg) {
        getSnackBarHelper().alert(this, msg, Snackbar.LENGTH_INDEFINITE, findViewById(android.R.id.content));
    }

    @Override
    public ActionBar getActivitySupportActionBar() {
        return getSupportActionBar();
    }

    @Override
    public void showLoading() {
        // Each call builds a new progress dialog and hands it to the dialog handler, which was
        // created with this activity's lifecycle.
        showMaterialDialog(MaterialDialogUtil.getDefaultProgressDialog(getContext()).build());
    }

    @Override
    public void showLoading(int resId) {
        // Resolves the string resource, then uses the String overload.
        showLoading(getString(resId));
    }

    @Override
    public void showLoading(String message) {
        showMaterialDialog(MaterialDialogUtil.getDefaultProgressDialog(getContext(), message).build());
    }

    /**
     * Looked up through the presenter environment, so each call goes back to the application's
     * presenter component.
     */
    protected LoggingService getLoggingService() {
        return getPresenterEnvironment().getLoggingService();
    }

    @Override
    public void hideLoading() {
        hideMaterialDialog();
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, giving subclasses a place to change the exit
        // animation.
        overrideExitTransition();
    }

    /**
     * Index 0 is the main presenter; extra presenters follow in the order they were added.
     */
    public BaseBootstrapPresenter getPresenterAtIndex(int index) {
        return presenterHandler.getPresenterAtIndex(index);
    }

    public Presenter getPresenter() {
        // Unchecked cast of the presenter at index 0, which onCreate fills with initPresenter's
        // result; calling this before onCreate fails because presenterHandler is still null.
        return (Presenter) presenterHandler.getPresenterAtIndex(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hook for registering extra presenters through addPresenter; it runs once in onCreate, right
     * after the main presenter is added, and is empty by default.
     */
    protected void addPresenters(PresenterEnvironment presenterEnvironment) {

    }
}
