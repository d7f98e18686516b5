package com.eldelio.bootstrap.component.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.component.fragment.dialogfragment.base.BaseBootstrapDialogFragment;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;

/**
 * Used to host other fragments, this can be used in tab containers where each tab has
 *  its own fragment within
 *
 */
@Deprecated
public abstract class BaseBootstrapHostFragment<Presenter extends BaseBootstrapPresenter> extends BaseBootstrapFragment {

    /**
     * Argument key for this fragment's page index. onCreateInit needs arguments to be set; a
     * missing key reads as 0.
     */
    protected static final String FRAGMENT_INDEX = "FRAGMENT_INDEX";
    /**
     * Fragment to show once the view exists. onCreateInit places it and clears it so it is placed
     * only once.
     */
    protected Fragment fragment;

    /**
     * The index this fragment occupies within the viewpager view
     */
    protected int fragmentIndex;

    private HostFragmentListener mHostFragmentListener;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);

        if(context instanceof HostFragmentListener){
            mHostFragmentListener = (HostFragmentListener) context;
        }
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        fragmentIndex = getArguments().getInt(FRAGMENT_INDEX);


        if(fragment != null){
            replaceFragment(getActivitySupportActionBar(), fragment, false);
            fragment = null;
        }

        // Re-applies the hosted fragment's action bar changes whenever the child back stack
        // changes.
        getChildFragmentManager().addOnBackStackChangedListener(
                () -> applyActionBarChanges(getActivitySupportActionBar()));
    }

    /**
     * Forwarded to the hosted fragment instead of this one. It has no effect if nothing is hosted
     * yet.
     */
    @Override
    public void setHasOptionsMenu(boolean hasMenu){
        //When this is called, it will default this behaviour to that of the hosted fragment


        Fragment hostedFragment = getHostedFragment();

        if(hostedFragment != null){
            hostedFragment.setHasOptionsMenu(hasMenu);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_host;
    }

    public void replaceFragment(ActionBar actionBar, Fragment fragment, boolean shouldAddToBackstack){
        // Without back stacking, all child entries are popped first so the new fragment becomes
        // the root. Popping stops at the first IllegalStateException, which is logged.
        if(!shouldAddToBackstack){
            int count = getChildFragmentManager().getBackStackEntryCount();

            for (int i = 0; i < count; i++) {
                try {
                    getChildFragmentManager().popBackStackImmediate();
                } catch (IllegalStateException ex) {
                    getLoggingService().stackTrack(ex);
                    break;
                }
            }

            getChildFragmentManager().beginTransaction()
                    .replace(R.id.hosted_fragment, fragment)
                    .commitAllowingStateLoss();
        }else{
            // The back stack entry and the tag both use the fragment's simple class name.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.hosted_fragment, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }

        // Runs the transaction now, so the new fragment is found in hosted_fragment before action
        // bar changes are applied.
        getChildFragmentManager().executePendingTransactions();

        // Only the page currently selected may change the shared action bar.
        if(mHostFragmentListener != null && mHostFragmentListener.isCurrentFragmentSelected(fragmentIndex)){
            applyActionBarChanges(actionBar);
        }
    }

    public boolean isSelectedByViewPager() {

        if(mHostFragmentListener == null){
            return false;
        }

        return mHostFragmentListener.isCurrentFragmentSelected(fragmentIndex);
    }

    @Deprecated
    @Override
    public void hasBeenSelectedByViewPager() {

        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.hosted_fragment);


        if(fragment != null && fragment instanceof BaseBootstrapFragment){
            ((BaseBootstrapFragment)fragment).hasBeenSelectedByViewPager();
        }
    }

    @Override
    public void applyActionBarChanges(ActionBar actionBar) {
        // Delegates to the hosted child, passing the current action bar rather than the argument.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.hosted_fragment);


        if(fragment != null && fragment instanceof BaseBootstrapFragment){
            ((BaseBootstrapFragment)fragment).applyActionBarChanges(getActivitySupportActionBar());
        }else if(fragment != null && fragment instanceof BaseBootstrapDialogFragment){
            ((BaseBootstrapDialogFragment)fragment).applyActionBarChanges(getActivitySupportActionBar());
        }
    }

    /**
     * Override this method if this host fragment is being used within a fragment container
     * that be replaced by something else.
     */
    @Override
    public void goToBeginningScreen(){
    }

    /**
     *
     * This allows the host activity to notify the selected fragment within the viewpager.
     *
     * This is needed in order to syncronize the action bar changes when the state of the view pager
     * changes.
     *
     * In order to achieve this, a listener will be required between the host fragments and the
     * host activity.
     *
     * This lifecycle methods route will go as follows
     * onPageSelected( viewPager's Host) -> hasBeenSelectedByViewPager(this on Host Fragment) -> hasBeenSelectedByViewPager(the selected fragment) ->
     * (onCreatedInit(where the listener is added) or lazy load if the view has already been created) ->
     * applyActionBarChanges(as a result of the added listener)
     */
    public interface HostFragmentListener {

        boolean isCurrentFragmentSelected(int fragmentIndex);
    }

    public Fragment getHostedFragment(){
        return getChildFragmentManager().findFragmentById(R.id.hosted_fragment);
    }

    /**
     * This method handles the delegating of the onBackPressed()
     * for the given FragmentManager supplied
     * @return true if the onBackPressed was handled
     */
    public static boolean handleBackPressed(FragmentManager fragmentManager){

        if(fragmentManager.getFragments() != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {

                // Invisible fragments are skipped. The first visible fragment that handles the
                // press stops the search.
                if(fragment != null && !fragment.isVisible()){
                    continue;
                }

                if (fragment instanceof BaseBootstrapFragment
                    && ((BaseBootstrapFragment) fragment).onBackPressed()) {
                    return true;
                }else if(fragment instanceof BaseBootstrapDialogFragment
                        && ((BaseBootstrapDialogFragment) fragment).onBackPressed()){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * This method handles the delegating of the onBackPressed()
     * to the child fragments of this fragment. This fragment
     * will delegate the onBackPressed() to the hosted
     * BaseBootstrapFragment loaded into its R.id.hosted_fragment view.
     *
     *  In order for this to work in childFragments, their onBackPressed() must return true when handled
     *      {@link FragmentManager#getFragments()}
     */
    @Override
    public boolean onBackPressed(){
        FragmentManager fragmentManager = getChildFragmentManager();

        // Children get the press first. Otherwise one child back stack entry is popped; false
        // means nothing was left to handle here.
        if(handleBackPressed(fragmentManager)){
            return true;
        }else if(fragmentManager.getBackStackEntryCount() > 0){
            fragmentManager.popBackStackImmediate();
            return true;
        }

        return false;
    }
}
