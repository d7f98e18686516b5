package com.eldelio.bootstrap.component.fragment.base;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

/**
 * A fragment pager adapter which listens to the page selected action and calls
 * {@link BaseBootstrapFragment#hasBeenSelectedByViewPager()} on the selected fragment.
 */
public abstract class BaseFragmentViewPagerAdapter extends FragmentStatePagerAdapter
    implements ViewPager.OnPageChangeListener {

  protected int currentPosition = 0;
  protected int previousTap = 0;
  private final WeakReference<ViewPager> viewPager;

  public BaseFragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager) {
    super(fm);
    //Holds a reference to the ViewPager to avoid Memory leak
    this.viewPager = new WeakReference<>(viewPager);
    // The adapter registers itself, so page selections reach onPageSelected without extra wiring.
    viewPager.addOnPageChangeListener(this);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // instantiateItem gives the fragment for this position, reusing the one already held by the
    // adapter.
    Object fragment = instantiateItem(this.viewPager.get(), position);

    // Lets the selected fragment know it has been selected
    if (fragment instanceof BaseBootstrapFragment) {
      ((BaseBootstrapFragment) fragment).hasBeenSelectedByViewPager();
    }

    // The old position must be copied before it is overwritten; for example, selecting 2 then 1
    // leaves previousTap 2 and currentPosition 1.
    previousTap = currentPosition;
    currentPosition = position;
  }

  /**
   * @return the position of the current selected page.
   */
  public int getCurrentPosition() {
    return currentPosition;
  }

  /**
   * @return the previously selected position.
   */
  public int getPreviousTap() {
    // Before the second selection this is 0, the same as the starting position.
    return previousTap;
  }

  @Override
  public void onPageScrollStateChanged(int arg0) {
    // Nothing to do.
  }

}
