package com.eldelio.bootstrap.component.fragment.dialogfragment.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.eldelio.bootstrap.BaseBootstrapApp;
import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.component.activity.base.BaseBootstrapActivity;
import com.eldelio.bootstrap.component.fragment.base.BaseBootstrapFragment;
import com.eldelio.bootstrap.component.helper.MaterialDialogHandler;
import com.eldelio.bootstrap.component.helper.PresenterHandler;
import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.injection.component.environment.PresenterEnvironmentComponent;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.mvp.view.base.IView;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.util.MaterialDialogUtil;
import com.eldelio.bootstrap.util.SnackBarHelper;

/**
 * A base fragment class. To use override the following: <br/>
 *  1. {@link BaseBootstrapBottomSheetDialogFragment#getLayout()} to return your xml in xml resource file id format <br/>
 *  2. use the {@link BaseBootstrapBottomSheetDialogFragment#onCreateInit(Bundle)} to be safe use that method
 *     rather than onCreate or onViewCreated <br/>
 *  3. use {@link BaseBootstrapBottomSheetDialogFragment#getPresenter()} to get access to the attached presenter <br/>
 *     DEFAULT: if there is no presenter attached and override the BaseFragment will try and initalze one via
 *     {@link BaseBootstrapBottomSheetDialogFragment#initPresenter(PresenterEnvironment)}
 */
public abstract class BaseBootstrapBottomSheetDialogFragment<Presenter extends BaseBootstrapPresenter>
    extends BottomSheetDialogFragment
    implements IView {

  /* LOGGING */
  public final String LOG_TAG = getClass().getName();

  /* HELPERS */
  public PresenterHandler presenterHandler;
  MaterialDialogHandler materialDialogHandler;
  private BaseBootstrapFragment.FragmentSnackBar mFragmentSnackBar;
  private BaseBootstrapFragment.FragmentActionBar mFragmentActionBar;
  private SnackBarHelper snackBarHelper;
  Unbinder butterKnifeUnBinder;

  private boolean isViewPrepared = false; // 标识fragment视图已经初始化完毕
  private Bundle savedInstanceState;
  private boolean itemsLoaded = false;

  public boolean isItemsLoaded() {
    return itemsLoaded;
  }

  public void setItemsLoaded(boolean itemsLoaded) {
    this.itemsLoaded = itemsLoaded;
  }

  /**
   * A snack bar host on the parent fragment wins over one on the activity. With neither, the
   * fragment's own helper built in onCreate is used.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (getParentFragment() != null
            && getParentFragment() instanceof BaseBootstrapFragment.FragmentSnackBar) {
      mFragmentSnackBar = (BaseBootstrapFragment.FragmentSnackBar) getParentFragment();
    } else if (context instanceof BaseBootstrapFragment.FragmentSnackBar) {
      mFragmentSnackBar = (BaseBootstrapFragment.FragmentSnackBar) context;
    }
    if (context instanceof BaseBootstrapFragment.FragmentActionBar) {
      mFragmentActionBar = (BaseBootstrapFragment.FragmentActionBar) context;
    }
  }

  /**
   * Order matters. The presenter from initPresenter is added first so it sits at index 0 for
   * getPresenter, and any extras from addPresenters come after it. The environment is reached
   * through the activity, so this must run after attach.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    materialDialogHandler = new MaterialDialogHandler(getLifecycle());
    presenterHandler = new PresenterHandler();
    presenterHandler.addPresenter(initPresenter(getPresenterEnvironment()));
    addPresenters(getPresenterEnvironment());
    snackBarHelper =
        new SnackBarHelper(LOG_TAG + "SnackBar", getLoggingService());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenterHandler.onDestroy();

    // From here on getSnackBarHelper returns null, so the snack bar methods below are only for use
    // between onCreate and onDestroy.
    mFragmentSnackBar = null;
    snackBarHelper = null;
  }

  /** BUTTERKNIFE */
  protected final void bindViews(View view) {
    butterKnifeUnBinder = ButterKnife.bind(this, view);
  }

  /**
   * This check is needed because with a layout of 0, bindViews never runs and no unbinder exists.
   */
  protected final void unBindViews() {
    if (butterKnifeUnBinder != null) {
      butterKnifeUnBinder.unbind();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unBindViews();
  }

  /**
   * hide the dialog
   */
  protected void hideMaterialDialog() {
    materialDialogHandler.hideMaterialDialog();
  }

  /**
   * show the dialog
   *
   * @param builder sets the dialog to show
   */
  protected void showMaterialDialog(MaterialDialog builder) {
    materialDialogHandler.showMaterialDialog(builder);
  }

  /**
   * gets the current material dialog.
   * @return current material dialog
   */
  protected MaterialDialog getMaterialDialog() {
    return materialDialogHandler.getMaterialDialog();
  }

  /* Without a layout no view is created, so onViewCreated is never called and the
  initialization runs here instead. */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // This branch repeats onViewCreated except for view binding. Change both together.
    if (getLayout() == 0) {
      this.savedInstanceState = savedInstanceState;
      isViewPrepared = true;
      onCreateInit(savedInstanceState);
      presenterHandler.onCreate(savedInstanceState);
      lazyLoad(savedInstanceState);
      return null;
    }
    return inflater.inflate(getLayout(), container, false);
  }

  protected ActionBar getActivitySupportActionBar() {
    if (mFragmentActionBar != null) {
      return mFragmentActionBar.getActivitySupportActionBar();
    }
    return null;
  }

  /**
   * Views are bound before onCreateInit so subclasses can use them there. The presenter's onCreate
   * follows the subclass setup, and lazyLoad comes last.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    this.savedInstanceState = savedInstanceState;
    isViewPrepared = true;
    onCreateInit(savedInstanceState);
    presenterHandler.onCreate(savedInstanceState);
    lazyLoad(savedInstanceState);
  }

  /**
   * This starts the presenter logic only once the view is prepared and the fragment is visible. It
   * shares the itemsLoaded flag with lazyLoad, so the logic runs at most once.
   */
  @Deprecated
  public void hasBeenSelectedByViewPager() {
    if (isViewPrepared && getUserVisibleHint()) {
      if (!isItemsLoaded()) {
        setItemsLoaded(true);
        presenterHandler.onStartLogic(savedInstanceState);
      }
    }
  }

  /**
   * call back if the fragment is visible for pager adapter.
   * @param savedInstanceState items from pervious session
   */
  protected void lazyLoad(Bundle savedInstanceState) {
    // The flag makes onStartLogic run at most once per instance, unless a subclass resets it with
    // setItemsLoaded(false).
    if (!isItemsLoaded()) {
      setItemsLoaded(true);
      presenterHandler.onStartLogic(savedInstanceState);
    }
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onStop() {
    super.onStop();
    presenterHandler.onStop();
  }

  @Override
  public void onPause() {
    super.onPause();
    presenterHandler.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenterHandler.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Presenters write their state before the framework saves the fragment's own.
    presenterHandler.onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    presenterHandler.onStart();
  }

  /* MVP SETUP */
  protected <E extends Presenter> void addPresenter(E basePresenter) {
    presenterHandler.addPresenter(basePresenter);
  }

  /*INITIALLIZING METHODS THAT HAVE TO BE INITIALIZED */

  /**
   * this can be null if the fragment is doesnt have a presenter
   *
   * @return what is the attached presenter
   */
  public Presenter getPresenter() {
    // Index 0 is always the presenter from initPresenter, because onCreate adds it before any
    // other.
    return (Presenter) presenterHandler.getPresenterAtIndex(0);
  }

  /**
   * @param presenterEnvironment passed in presenter env
   * @return the new presenter
   */
  protected abstract Presenter initPresenter(PresenterEnvironment presenterEnvironment);


  /**
   * @param presenterEnvironment passed in presenter env
   */
  protected void addPresenters(PresenterEnvironment presenterEnvironment) {
    //Just sub-class to add extras
  }

  /**
   * this is for using different layout view
   * @return the layout resource id, or 0 for no layout
   */
  protected abstract int getLayout();

  /**
   * OnCreateInit after setContent view is loaded. If one would like to use something to append to the
   * action bar they can use that here
   * @param savedInstanceState cache
   */
  protected abstract void onCreateInit(Bundle savedInstanceState);

  /**
   * for an activity if it wants to post-create the action bar like adding something
   * @param actionBar action bar in an activity
   */
  public void applyActionBarChanges(ActionBar actionBar) {
    //To be sub-classed if needed.
  }

  /**
   * The host's helper is preferred, so one snack bar is shared with it.
   */
  protected SnackBarHelper getSnackBarHelper() {
    if (mFragmentSnackBar != null) {
      return mFragmentSnackBar.getSnackBarHelper();
    } else {
      return snackBarHelper;
    }
  }

  @Override
  public void onChangedToOnline() {
    getSnackBarHelper().hide();
  }

  @Override
  public void onChangedToOffline() {
    getSnackBarHelper().alertNoConnected(getActivity(), getView());
  }

  /**
   * @return activity
   */
  @Override
  public Context getContext() {
    // This returns the activity, so it is null whenever the fragment is not attached.
    return getActivity();
  }

  /** Force the logout state and take the user back to the beginning screen. */
  @Override
  public void onForceLogout() {
    // When the activity is a BaseBootstrapActivity, the whole logout is left to it. Otherwise the
    // presenter logs out and the activity is finished here.
    if (getActivity() instanceof BaseBootstrapActivity) {
      ((BaseBootstrapActivity) getActivity()).onForceLogout();
    } else {
      getPresenter().logout();
      goToBeginningScreen();
      getActivity().finish();
    }
  }

  public void goToBeginningScreen() {
    if (getActivity() instanceof BaseBootstrapActivity) {
      BaseBootstrapActivity bootstrapActivity = (BaseBootstrapActivity) getActivity();
      bootstrapActivity.goToBeginningScreen();
    }
  }
  /** When there is an error connecting to the server, let the view react. */
  @Override
  public void onErrorConnecting(final BaseBootstrapPresenter.RetryLoadCallBack callBack) {
    // This alert is anchored to the activity's content view, not to this fragment's view as the
    // other alerts are.
    getSnackBarHelper()
        .alertFailedToLoad(
            getActivity(), getActivity().findViewById(android.R.id.content), callBack);
  }

  @Override
  public void onShowUnknownError() {
    getSnackBarHelper().alert(
        getActivity(), getString(R.string.msg_error_unknown_error_occurred),
            Snackbar.LENGTH_LONG, getView());
  }

  /**
   * Shows the message, or a generic one when it is null.
   *
   * @param error Show an error message
   */
  @Override
  public void onShowError(String error) {
    if (error == null) {
      error = getString(R.string.msg_error_unknown_error_occurred);
    }
    getSnackBarHelper().alert(getActivity(), error, Snackbar.LENGTH_LONG, getView());
  }

  public void showShortError(String message) {
    getSnackBarHelper().alert(getActivity(), message, Snackbar.LENGTH_SHORT, getView());
  }

  public void showLongError(String message) {
    getSnackBarHelper().alert(getActivity(), message, Snackbar.LENGTH_LONG, getView());
  }

  public void showIndefiniteError(String message) {
    getSnackBarHelper().alert(getActivity(), message, Snackbar.LENGTH_INDEFINITE, getView());
  }

  @Override
  public void showLoading() {
    showMaterialDialog(MaterialDialogUtil.getDefaultProgressDialog(getContext()).build());
  }

  @Override
  public void showLoading(int messageId) {
    // The resource is resolved here so both overloads build the same progress dialog.
    showLoading(getString(messageId));
  }

  protected LoggingService getLoggingService() {
    return getPresenterEnvironment().getLoggingService();
  }

  protected final PresenterEnvironment getPresenterEnvironment() {
    return getPresenterEnvironmentComponent().presenterEnvironment();
  }

  protected final PresenterEnvironmentComponent getPresenterEnvironmentComponent() {
    // This needs an attached activity whose Application is a BaseBootstrapApp; otherwise it
    // throws.
    return ((BaseBootstrapApp) getActivity().getApplication()).getPresenterEnvironmentComponent();
  }

  @Override
  public void showLoading(String message) {
    showMaterialDialog(MaterialDialogUtil.getDefaultProgressDialog(getContext(), message).build());
  }

  @Override
  public void hideLoading() {
    hideMaterialDialog();
  }

  /**
   * Will deal with the back pressed
   * @return TRUE if this will consume the button
   */
  public boolean onBackPressed() {
    return false;
  }
}
