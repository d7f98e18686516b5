/*
 * Feeds a FragmentPagerAdapter from two parallel lists that addFragment fills in pairs, so page n
 * uses fragments[n] for content and fragmentNames[n] for its tab title.
 */
package com.eldelio.bluebus.bluebus_customer.common.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.trips_is_present.trips.TripsFragment

class ViewPagerAdapter : FragmentPagerAdapter {
      private val fragments : MutableList<Fragment>  =  mutableListOf()
      private val fragmentNames  : MutableList<String> = mutableListOf()


     /**
      * The behavior flag is passed straight to FragmentPagerAdapter.
      */
     constructor(fm :FragmentManager, behavior: Int = 0): super(fm,behavior)


    override fun getItem(position: Int): Fragment {
       return fragments[position]
    }

    override fun getCount(): Int  = fragments.size

    /**
     * Pages added after the adapter is attached are only shown once notifyDataSetChanged is
     * called, as PagerAdapter requires.
     */
    fun addFragment(fragment :Fragment,fragmentName : String)
    {
        fragments.add(fragment)
        fragmentNames.add(fragmentName)
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return fragmentNames[position]
    }

    /**
     * Throws ClassCastException if the page at index is not a TripsFragment.
     */
    fun getTripsFragment(index: Int) = fragments[index] as TripsFragment
}
