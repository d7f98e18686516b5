/*
 * Shows two lists of cities, a snapping seasonal carousel with a page indicator and a plain list,
 * and opens trip search for a tapped city. The presenter pushes filtered lists into
 * showSeasonalDestinations and showDestinations, which swap them into two lazily built adapters.
 * showLoading and hideLoading toggle a progress bar against the content group. A tap passes the
 * clicked city in a bundle to MainActivity, which switches to the graph third_item_nav before
 * running go_to_search_trips.
 */
package com.eldelio.bluebus.bluebus_customer.features.destinations

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity
import com.eldelio.bluebus.bluebus_customer.features.trip_search.parameters.TripSearchFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.City
import kotlinx.android.synthetic.main.fragment_destination.*

class DestinationFragment : BaseFragment<DestinationsPresenter>(), IDestinations {

    // Lazy so the click lambda can refer back to this same adapter; getItem runs at click time, so
    // it reads the list current after any swap. The cast throws ClassCastException if the host
    // activity is not MainActivity.
    private val seasonalDestinationsAdapter: DestinationsAdapter by lazy {
        DestinationsAdapter(ArrayList(), { position ->
            (activity as MainActivity).performActionAfterSwitchingGraph(
                R.id.third_item_nav,
                R.id.go_to_search_trips,
                bundle = TripSearchFragment.getBundleForPassingCity(
                    seasonalDestinationsAdapter.getItem(
                        position
                    )
                )
            )
        }, SEASONAL)
    }
    // Same as the seasonal adapter except for NOT_SEASONAL, which makes DestinationsAdapter build
    // plain DestinationViewHolder rows.
    private val destinationsAdapter: DestinationsAdapter by lazy {
        DestinationsAdapter(ArrayList(), { position ->
            (activity as MainActivity).performActionAfterSwitchingGraph(
                R.id.third_item_nav,
                R.id.go_to_search_trips,
                bundle = TripSearchFragment.getBundleForPassingCity(
                    destinationsAdapter.getItem(
                        position
                    )
                )
            )
        }, NOT_SEASONAL)
    }

    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener?.showToolbar()
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // Attaching the adapters here is what first creates the lazy adapters.
        setupSeasonalDestinationsRecycler()
        setupDestinationsRecycler()
        BBEventsLogger.logScreeNameEvent("Our Destinations")
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): DestinationsPresenter {
        return DestinationsPresenter(this, (presenterEnvironment as BlueBusPresenterEnvironment))
    }

    override fun showLoading() {
        // The whole content group is hidden while loading, so neither list shows beside the
        // progress bar.
        gp_destinations.visibility = View.GONE
        pb_destinations.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        pb_destinations.visibility = View.GONE
        gp_destinations.visibility = View.VISIBLE
    }

    private fun setupSeasonalDestinationsRecycler() {
        rv_seasonal_destinations.apply {
            adapter = seasonalDestinationsAdapter
            // Disabling nested scrolling keeps this recycler out of nested scroll dispatch with
            // any enclosing scrolling parent.
            isNestedScrollingEnabled = false
        }

        val snapHelper = PagerSnapHelper()
        // The snap helper settles scrolling on one item at a time, and the indicator watches the
        // same recycler so it follows the snapped page.
        snapHelper.attachToRecyclerView(rv_seasonal_destinations)
        rv_pager_indicator.attachToRecyclerView(rv_seasonal_destinations)
    }

    private fun setupDestinationsRecycler() {
        rv_destinations.apply {
            adapter = destinationsAdapter
            isNestedScrollingEnabled = false
        }
    }

    override fun showSeasonalDestinations(list: List<City>?) {
        // The possibly null list goes straight to swapItems; BaseSimpleRecyclerViewAdapter decides
        // how null is handled.
        seasonalDestinationsAdapter.swapItems(list)
    }

    override fun showDestinations(list: List<City>?) {
        destinationsAdapter.swapItems(list)
    }

    override fun getLayout() = R.layout.fragment_destination

    companion object {
        /**
         * These values also serve as RecyclerView view types in DestinationsAdapter, so they must
         * stay distinct.
         */
        const val SEASONAL = 0
        const val NOT_SEASONAL = 1
    }
}
