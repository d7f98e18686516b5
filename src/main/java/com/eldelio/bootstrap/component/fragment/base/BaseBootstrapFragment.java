/*
 * Base fragment that wires the Android fragment lifecycle to a set of presenters and to shared
 * dialog and snackbar helpers. onCreate builds a PresenterHandler holding the main presenter from
 * initPresenter plus any that addPresenters appends, and each later lifecycle callback is
 * forwarded to it. The layout is inflated from getLayout and bound in onViewCreated, then
 * onCreateInit runs. Presenter start logic is deferred to lazyLoad, which runs it once per
 * itemsLoaded reset when this fragment and any parent fragment are visible to the user. A layout
 * of 0 means no view, and setup then happens in onCreateView.
 */
package com.eldelio.bootstrap.component.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.eldelio.bootstrap.BaseBootstrapApp;
import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.component.activity.base.BaseBootstrapActivity;
import com.eldelio.bootstrap.component.helper.MaterialDialogHandler;
import com.eldelio.bootstrap.component.helper.PresenterHandler;
import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.injection.component.environment.PresenterEnvironmentComponent;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.mvp.view.base.IView;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.util.MaterialDialogUtil;
import com.eldelio.bootstrap.util.SnackBarHelper;

public abstract class BaseBootstrapFragment<Presenter extends BaseBootstrapPresenter> extends Fragment implements IView {

    /**
     * Holds the view across onDestroyView when preserveViewForBackStacking is true so onCreateView
     * can return it again; otherwise it stays null.
     */
    protected View mView;
    /**
     * Set by bindViews and released by unBindViews; null until a view has been bound.
     */
    Unbinder butterKnifeUnBinder;
    /**
     * Provider of a shared snackbar helper chosen in onAttach; when null, getSnackBarHelper falls
     * back to this fragment's own helper.
     */
    private FragmentSnackBar mFragmentSnackBar;
    /**
     * Set only when the attaching context implements FragmentActionBar; otherwise
     * getActivitySupportActionBar returns null.
     */
    private FragmentActionBar mFragmentActionBar;
    /**
     * Fallback helper created in onCreate and cleared in onDestroy.
     */
    private SnackBarHelper snackBarHelper;

    public final String FRAGMENT_LIFECYCLE_TAG = "Fragment_Lifecycle";

    /**
     * Used for logging to indicate the source of a log entry
     */
    public final String LOG_TAG = this.getClass().getName();

    /**
     * Helper to handle the displaying of material dialogs during the course of this fragment's lifecycle
     */
    public MaterialDialogHandler materialDialogHandler;

    /**
     * Maintains the lifecycle of the presenters attached to this view
     */
    public PresenterHandler presenterHandler;

    /**
     * Set just before onCreateInit runs; setUserVisibleHint only triggers lazyLoad once this is
     * true.
     */
    private boolean viewPrepared = false;

    /**
     * Latest state bundle seen in onCreateView or onViewCreated, kept so later visibility changes
     * can pass it to lazyLoad and the presenters.
     */
    private Bundle savedInstanceState = null;

    //The flag to indicate if the init data has been initialized, the initialization should only run once
    private boolean itemsLoaded = false;

    public boolean isItemsLoaded() {
        return itemsLoaded;
    }

    /**
     * Resetting this to false lets the next lazyLoad run the presenters' start logic again.
     */
    public void setItemsLoaded(boolean itemsLoaded) {
        this.itemsLoaded = itemsLoaded;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);

        logLifecycleEvent("onAttach");

        // A fragment that provides its own snackbar helper only uses it if it has a layout;
        // otherwise the parent fragment is tried, then the context.
        if(this instanceof FragmentSnackBar && getLayout() != 0){
            mFragmentSnackBar = (FragmentSnackBar) this;
        }else if(getParentFragment() != null && getParentFragment() instanceof FragmentSnackBar){
            mFragmentSnackBar = (FragmentSnackBar) getParentFragment();
        }else if(context instanceof FragmentSnackBar) {
            mFragmentSnackBar = (FragmentSnackBar) context;
        }

        if(context instanceof FragmentActionBar){
            mFragmentActionBar = (FragmentActionBar) context;
        }

    }

    protected void bindViews(View view){
        logLifecycleEvent("bindViews");
        // The Unbinder is kept so unBindViews can release these bindings later.
        butterKnifeUnBinder = ButterKnife.bind(this, view);
    }



    protected final void unBindViews(){
        logLifecycleEvent("unBindViews");
        // Guards against calls before any view was bound, as for fragments whose layout is 0.
        if(butterKnifeUnBinder != null){
            butterKnifeUnBinder.unbind();
        }
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        // Created before the presenters so it exists for any dialog calls made later in the
        // lifecycle.
        materialDialogHandler = new MaterialDialogHandler(getLifecycle());

        presenterHandler = new PresenterHandler();
        // The main presenter is added first so it sits at index 0, which getPresenter relies on.
        presenterHandler.addPresenter(initPresenter(getPresenterEnvironment()));
        addPresenters(getPresenterEnvironment());

        // The tag is the full class name plus a suffix, e.g. com.example.HomeFragment becomes
        // com.example.HomeFragmentSnackBar.
        snackBarHelper = new SnackBarHelper(LOG_TAG + "SnackBar", getLoggingService());
    }

    @CallSuper
    @Override
    public void onDestroy(){
        super.onDestroy();

        logLifecycleEvent("onDestroy");

        // Releases any view kept for back stacking.
        mView = null;

        //Mark presenters for destruction
        presenterHandler.onDestroy();

        mFragmentSnackBar = null;
        snackBarHelper = null;

        // When views were preserved, onDestroyView skipped unbinding, so the bindings are released
        // here instead.
        if(preserveViewForBackStacking()) {
            unBindViews();
        }
    }

    /**
     * Subclasses return true to reuse the same view after returning from the back stack, skipping
     * re-inflation, rebinding and onCreateInit.
     */
    protected boolean preserveViewForBackStacking() {
        return false;
    }

    @CallSuper
    @Override
    public void onDestroyView(){

        logLifecycleEvent("onDestroyView");

        if(preserveViewForBackStacking()) {
            // Keeps the current view for onCreateView to hand back; its bindings stay attached
            // until onDestroy.
            mView = getView();
        }else {
            unBindViews();
        }

        super.onDestroyView();
    }

    protected void hideMaterialDialog(){
        materialDialogHandler.hideMaterialDialog();
    }

    public void showMaterialDialog(final MaterialDialog dialog){
        materialDialogHandler.showMaterialDialog(dialog);
    }

    protected MaterialDialog getMaterialDialog(){
        return materialDialogHandler.getMaterialDialog();
    }

    @Nullable
    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        logLifecycleEvent("onCreateView");

        // A preserved view is detached from its old parent first, because Android will not add a
        // view that still has a parent.
        if(preserveViewForBackStacking() && mView != null) {
            if (mView.getParent() != null && mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            return mView;
        }

        // Layout 0 makes onCreateView return null, so onViewCreated is never called; preparation,
        // onCreateInit and presenter creation run here instead.
        if(getLayout() == 0){

            this.savedInstanceState = savedInstanceState;
            setViewPrepared(true);

            onCreateInit(savedInstanceState);
            presenterHandler.onCreate(savedInstanceState);

            // Start logic runs now only if the fragment is already visible; otherwise
            // setUserVisibleHint triggers it later.
            if(getUserVisibleHint()) {
                lazyLoad(savedInstanceState);
            }

            return null;
        }

        View view = inflater.inflate(getLayout(), container, false);
        return view;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logLifecycleEvent("onViewCreated");

        this.savedInstanceState = savedInstanceState;

        // A reused view was already bound and initialized, so setup is skipped; clearing mView
        // lets onDestroyView store the current view afresh.
        if(preserveViewForBackStacking() && mView != null) {
            mView = null;
        }else{
            // Order matters: views are bound before onCreateInit can use them, and presenters get
            // onCreate after it.
            bindViews(view);
            setViewPrepared(true);

            onCreateInit(savedInstanceState);
            presenterHandler.onCreate(savedInstanceState);

            if(getUserVisibleHint()) {
                lazyLoad(savedInstanceState);
            }
        }
    }

    /**
     * Returning 0 makes the fragment view-less; see onCreateView.
     */
    @LayoutRes
    protected abstract int getLayout();

    protected abstract void onCreateInit(Bundle savedInstanceState);


    protected final PresenterEnvironmentComponent getPresenterEnvironmentComponent() {
        // Requires an attached activity whose application extends BaseBootstrapApp, otherwise the
        // cast or call fails.
        BaseBootstrapApp app = (BaseBootstrapApp) getActivity().getApplication();
        return app.getPresenterEnvironmentComponent();
    }

    protected final PresenterEnvironment getPresenterEnvironment() {
        return getPresenterEnvironmentComponent().presenterEnvironment();
    }

    protected void addPresenters(PresenterEnvironment presenterEnvironment){

    }

    /**
     * Called from onCreate; the returned presenter is stored at index 0.
     */
    protected abstract Presenter initPresenter(PresenterEnvironment environment);

    @Deprecated
    public void hasBeenSelectedByViewPager(){
        // Same one-time start as lazyLoad, but without checking the parent fragment's visibility.
        if(isViewPrepared() && getUserVisibleHint() && !isItemsLoaded()) {
            setItemsLoaded(true);
            presenterHandler.onStartLogic(savedInstanceState);
        }
    }

    /**
     * The fragment has been selected for viewing
     */
    protected void lazyLoad(Bundle savedInstanceState) {

        logLifecycleEvent("lazyLoad isDataLoaded: " + isItemsLoaded() + " isParentVisible: " + (getParentFragment() == null || getParentFragment().getUserVisibleHint()));

        // Runs start logic at most once per itemsLoaded reset, and only when there is no parent
        // fragment or the parent is also visible.
        if (!isItemsLoaded() && (getParentFragment() == null || getParentFragment().getUserVisibleHint())) {
            setItemsLoaded(true);

            presenterHandler.onStartLogic(savedInstanceState);

            logLifecycleEvent("start logic");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        Log.d(FRAGMENT_LIFECYCLE_TAG, getFragmentName() + " setUserVisibleHint isVisibleToUser: " + isVisibleToUser + " isViewPrepared: " + isViewPrepared());

        // Visibility can change before the view exists; in that case onViewCreated or onCreateView
        // calls lazyLoad once the view is prepared.
        if (isVisibleToUser && isViewPrepared()) {
            lazyLoad(savedInstanceState);
        }

    }

    @Override
    public void onStop(){
        super.onStop();

        logLifecycleEvent("onStop");

        presenterHandler.onStop();
    }

    @Override
    public void onPause(){
        super.onPause();

        logLifecycleEvent("onPause");

        presenterHandler.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();

        logLifecycleEvent("onResume");

        presenterHandler.onResume();
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState){

        logLifecycleEvent("onSaveInstanceState");

        // Presenters write their state into the bundle before the superclass saves the fragment's
        // own state.
        presenterHandler.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        logLifecycleEvent("onStart");

        presenterHandler.onStart();
    }

    protected void addPresenter(BaseBootstrapPresenter presenter){
        presenterHandler.addPresenter(presenter);
    }

    public BaseBootstrapPresenter getPresenters(int index){
        return presenterHandler.getPresenterAtIndex(index);
    }

    public Presenter getPresenter() {
        // Unchecked cast of index 0, which holds the presenter from initPresenter.
        return (Presenter) presenterHandler.getPresenterAtIndex(0);
    }

    protected ActionBar getActivitySupportActionBar() {
        if(mFragmentActionBar != null){
            return mFragmentActionBar.getActivitySupportActionBar();
        }else{
            return null;
        }
    }


    protected SnackBarHelper getSnackBarHelper(){
        // When this fragment itself was chosen as provider, the call goes to its own
        // getSnackBarHelper override.
        if(mFragmentSnackBar != null){
            return mFragmentSnackBar.getSnackBarHelper();
        }else{
            return snackBarHelper;
        }
    }

    public void applyActionBarChanges(ActionBar actionBar){

    }

    @Override
    public void onChangedToOnline() {
        getSnackBarHelper().hide();
    }

    @Override
    public void onChangedToOffline() {
        // Anchored on this fragment's view, which is null for view-less fragments.
        getSnackBarHelper().alertNoConnected(getActivity(), getView());
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onForceLogout(){

        // A BaseBootstrapActivity handles logout itself; otherwise the main presenter logs out,
        // the base goToBeginningScreen does nothing for such an activity, and the activity is
        // finished.
        if(getActivity() instanceof BaseBootstrapActivity){
            ((BaseBootstrapActivity)getActivity()).onForceLogout();
        }else {

            getPresenter().logout();
            goToBeginningScreen();
            getActivity().finish();
        }
    }

    public void goToBeginningScreen(){

        BaseBootstrapActivity activity = getActivity() instanceof BaseBootstrapActivity ? (BaseBootstrapActivity) getActivity() : null;

        if(activity != null){
            activity.goToBeginningScreen();
        }
    }

    @Override
    public void onErrorConnecting(final @Nullable BaseBootstrapPresenter.RetryLoadCallBack retryLoadCallBack) {

        if(getMaterialDialog() != null && getMaterialDialog().isShowing()){
        }

        // The alert is anchored on the activity's content root rather than on this fragment's
        // view.
        getSnackBarHelper().alertFailedToLoad(getActivity(),
                getActivity().findViewById(android.R.id.content),
                retryLoadCallBack);
    }

    @Override
    public void onShowUnknownError() {
        getSnackBarHelper().alert(getActivity(),
                getString(R.string.msg_error_unknown_error_occurred),
                Snackbar.LENGTH_LONG,
                getView());
    }

    @Override
    public void onShowError(final String error){
        String displayableError = error;

        // A null message falls back to the generic unknown-error text.
        if(displayableError == null){
            displayableError = getString(R.string.msg_error_unknown_error_occurred);
        }

        getSnackBarHelper().alert(getActivity(),
                displayableError,
                Snackbar.LENGTH_LONG,
                getView());
    }

    public void showShortError(String error){
        getSnackBarHelper().alert(getActivity(), error, Snackbar.LENGTH_SHORT, getView());
    }

    public void showLongError(String error){
        getSnackBarHelper().alert(getActivity(), error, Snackbar.LENGTH_LONG, getView());
    }

    public void showIndefiniteError(String error){
        getSnackBarHelper().alert(getActivity(), error, Snackbar.LENGTH_INDEFINITE, getView());
    }

    protected LoggingService getLoggingService(){
        return  getPresenterEnvironment().getLoggingService();
    }

    @Override
    public void showLoading() {
        showMaterialDialog(MaterialDialogUtil.getDefaultProgressDialog(getContext()).build());
    }

    @Override
    public void showLoading(int resourceStringID) {
        showLoading(getString(resourceStringID));
    }

    @Override
    public void showLoading(String message) {
        showMaterialDialog(MaterialDialogUtil.getDefaultProgressDialog(getContext(), message).build());
    }

    @Override
    public void hideLoading() {
        hideMaterialDialog();
    }


    public interface FragmentActionBar {

        ActionBar getActivitySupportActionBar();
    }

    public interface FragmentSnackBar {

        SnackBarHelper getSnackBarHelper();
    }

    /**
     * Always this fragment's own helper, ignoring any provider chosen in onAttach.
     */
    protected SnackBarHelper getFragmentSnackBarHelper(){
        return snackBarHelper;
    }

    protected void logLifecycleEvent(String message){
        // Needs an attached activity, since the logging service is reached through
        // getActivity().getApplication().
        getLoggingService().d(FRAGMENT_LIFECYCLE_TAG, getFragmentName() + " " + message);
    }

    /**
     * Returns true when the fragment consumed the back press; the base version never does.
     */
    public boolean onBackPressed(){

        return false;
    }

    protected boolean isViewPrepared() {
        return viewPrepared;
    }

    protected void setViewPrepared(boolean viewPrepared) {
        this.viewPrepared = viewPrepared;
    }

    /**
     * Simple class name, e.g. HomeFragment, used to prefix lifecycle log lines.
     */
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }
}
