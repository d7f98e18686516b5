/*
 * Forwards this fragment's visibility hint to the child page the ViewPager currently shows,
 * finding it by the tag FragmentPagerAdapter gives its pages, built from the pager id and current
 * item. Forwarding happens only once the view is prepared, after the layout has been bound.
 */
package com.eldelio.bootstrap.component.fragment.base;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public abstract class BaseBootstrapHostViewPagerFragment extends BaseBootstrapFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        if(isViewPrepared()){

            Fragment f = getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + getViewPagerId() + ":" + getViewPager().getCurrentItem());

            if(f != null){
                f.setUserVisibleHint(isVisibleToUser);
            }
        }

    }

    public abstract @IdRes int getViewPagerId();

    /**
     * Provides the viewpager that is to host the selected fragments within
     */
    public abstract ViewPager getViewPager();


}
