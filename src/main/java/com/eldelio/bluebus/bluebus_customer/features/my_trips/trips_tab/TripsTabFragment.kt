/*
 * Builds the my-trips screen as a pager of three CustomerTripsFragment pages. Each page gets a
 * trip type code through its arguments bundle, and the pager is linked to a tab strip whose labels
 * come from string resources. onCreateInit relies on requireView, so the root view must already
 * exist when it runs. It wires the pager, adapter and tabs, then logs a screen-name event. onStart
 * asks the navigation listener to show the toolbar, and the presenter carries no logic of its own.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips.trips_tab

import android.os.Bundle
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.adapter.ViewPagerAdapter
import com.eldelio.bluebus.bluebus_customer.common.custom_views.ExtendedViewPager
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bluebus.bluebus_customer.features.my_trips.CustomerTripsFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment

class TripsTabFragment : BaseFragment<TripsTabPresenter>(), ITripsTabView {

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): TripsTabPresenter =
        TripsTabPresenter(this, presenterEnvironment)

    override fun onCreateInit(saveInstanceState: Bundle?) {
        val datePickerViewPager = requireView().findViewById<ExtendedViewPager>(R.id.vp_my_trips)
        setupViewPager(datePickerViewPager)
        // The pager is looked up by the same id again here, so tabs and pager refer to one view.
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById(R.id.vp_my_trips))
        BBEventsLogger.logScreeNameEvent("My Trips")
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // With this behavior only the visible page reaches the resumed state, while the other
        // pages stop at started.
        val adapter = ViewPagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Trip type codes: 1 = upcoming, 0 = current, 2 = past
        val upcomingTrips = CustomerTripsFragment().apply { arguments = CustomerTripsFragment.getBundle(1) }
        val currentTrips = CustomerTripsFragment().apply { arguments = CustomerTripsFragment.getBundle(0) }
        val pastTrips = CustomerTripsFragment().apply { arguments = CustomerTripsFragment.getBundle(2) }
        // Add order sets tab order: tab 0 shows code 1 (upcoming), tab 1 shows code 0 (current),
        // and tab 2 shows code 2 (past).
        adapter.apply {
            addFragment(upcomingTrips, getString(R.string.upcoming_trips_tab))
            addFragment(currentTrips, getString(R.string.current_trips_tab))
            addFragment(pastTrips, getString(R.string.past_trips_tab))
        }
        viewPager.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // The !! throws if no navigation listener was attached before onStart runs.
        mFragmentNavigationListener!!.showToolbar()
    }

    override fun getLayout(): Int = R.layout.fragment_trips_tab
}
