package com.eldelio.bootstrap.component.fragment;

import androidx.fragment.app.Fragment;

/**
 * Represents the holder of the ViewPager.
 */
@Deprecated
public interface IViewPagerHolder {

    /**
     * Lets a fragment ask whether it is the page currently shown.
     */
    boolean isFragmentCurrentlySelectedInViewPager(Fragment fragment);
}
