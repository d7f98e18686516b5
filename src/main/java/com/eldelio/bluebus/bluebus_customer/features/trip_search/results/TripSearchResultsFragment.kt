/*
 * Runs the trip search results screen: a trip details header, a tabbed pager of departure and
 * return trip lists, a no-results panel, a seat-class filter and the cart summary bar. The
 * presenter is built in initPresenter with the optional TripMode read from the arguments. The
 * ITripSearchResults methods update the views, while taps on the filter card, tabs,
 * continue-anyway and seat classes go back to the presenter. Pages must be added through
 * showDepartureTrips or showReturnTrips before showFilteredTrips or selectReturnTripsFragment look
 * them up by index.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.google.android.material.tabs.TabLayout
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.adapter.ViewPagerAdapter
import com.eldelio.bluebus.bluebus_customer.common.custom_views.ExtendedViewPager
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragmentWithCartView
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bluebus.bluebus_customer.common.fragment.showIfNotvisible
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.filter.SeatClassesBottomSheet
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.trips_is_present.trips.TripsFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.model.response.SeatClass
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.TripMode
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery

class TripSearchResultsFragment : BaseFragmentWithCartView<TripSearchResultsPresenter>(),
    ITripSearchResults, SeatClassesBottomSheet.SeatClassesListener {

    /**
     * Assigned in onCreateInit; any page or filter call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPagerAdapter: ViewPagerAdapter

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): TripSearchResultsPresenter {
        // The safe cast turns a missing or non-TripMode "trip_mode" argument into null for the
        // presenter; the key matches the one written by getBundle.
        return TripSearchResultsPresenter(
            this,
            presenterEnvironment as BlueBusPresenterEnvironment,
            arguments?.getSerializable("trip_mode") as? TripMode
        )
    }

    override fun getLayout(): Int {
        return R.layout.fragment_trip_search_results
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the cart on every resume, so changes made on other screens show up; the result
        // arrives through showCartSummary.
        presenter.fetchCartSummary()
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        /** Filter-Degree CardView initialize **/
        requireView().findViewById<CardView>(R.id.degree_card).setOnClickListener {
            presenter.onFilterDegreeClicked()
        }
        // ReservationRepo.oldTicket is shared static state; the change button is shown only while
        // it is non-null.
        if (ReservationRepo.oldTicket != null) {
            requireView().findViewById<ImageButton>(R.id.btnChange).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.btnChange).setOnClickListener {
                getNavController(
                    requireActivity()
                ).navigate(R.id.goTo_order_special_bus_inclusive)
            }
        } else {
            requireView().findViewById<ImageButton>(R.id.btnChange).visibility = View.GONE
        }

        requireView().findViewById<TabLayout>(R.id.tl_trips).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position becomes the pager index. It is 0 for the first page added and 1
                // for the second.
                presenter.onFragmentChanged(tab.position)
            }
        })
        // Using childFragmentManager makes the trip pages children of this fragment, so they live
        // and die with it.
        viewPagerAdapter = ViewPagerAdapter(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved state is not handed on to the superclass
        super.onCreate(null)
    }

    override fun onDestroy() {
        // The presenter is told before the superclass tears the fragment down.
        presenter.onCompletelyDestroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; the safe calls make this a no-op when no navigation listener is
        // attached.
        mFragmentNavigationListener?.showToolbar()
        mFragmentNavigationListener?.hideBottomNavigationView()
        mFragmentNavigationListener?.showCartSummaryBar()
    }

    override fun showTripDetails(
        sourceCity: String,
        destinationCity: String,
        sourceStation: String,
        destinationStation: String,
        date: String
    ) {
        requireView().findViewById<TextView>(R.id.tv_source_city).text = sourceCity
        requireView().findViewById<TextView>(R.id.tv_destination_city).text = destinationCity
        requireView().findViewById<TextView>(R.id.tv_source_station).text = sourceStation
        requireView().findViewById<TextView>(R.id.tv_destination_station).text = destinationStation
        requireView().findViewById<TextView>(R.id.tv_trip_date).text = date
    }

    override fun showNoSearchResultsView() {
        inflateNoResultsView()
    }

    override fun hideNoSearchResultsView() {
        hideNoResultsView()
    }

    override fun showNoDepartureResultAvailable() {
        // Joins the generic message and the departure suffix with one space; the continue label
        // then offers the return trip instead. Its TextViews exist only after inflateNoResultsView
        // has run.
        val title = String.format(
            "%s %s",
            getString(R.string.msg_no_search_results_available),
            getString(R.string.msg_for_departure_trips)
        )
        requireView().findViewById<TextView>(R.id.tv_no_search_results_message)
            .run { text = title }

        val otherAction = "${getString(R.string.title_continue_anyway)} " +
                getString(R.string.title_return_trip)
        requireView().findViewById<TextView>(R.id.tv_continue_anyway).text = otherAction
    }

    /**
     * Mirror of the departure case: the message names return trips and the continue label offers
     * the departure trip.
     */
    override fun showNoReturnResultsAvailable() {
        val title = String.format(
            "%s %s",
            getString(R.string.msg_no_search_results_available),
            getString(R.string.msg_for_return_trips)
        )
        requireView().findViewById<TextView>(R.id.tv_no_search_results_message)
            .run { text = title }

        val otherAction =
            "${getString(R.string.title_continue_anyway)} ${getString(R.string.title_departure_trip)}"
        requireView().findViewById<TextView>(R.id.tv_continue_anyway).text = otherAction
    }

    override fun showNoAnyResultAvailable() {
        // Sets only the message and leaves the continue label untouched; hideContinueAnyWay hides
        // that label separately.
        requireView().findViewById<TextView>(R.id.tv_no_search_results_message)
            .run { text = getString(R.string.msg_no_search_results_available) }
    }

    override fun hideContinueAnyWay() {
        requireView().findViewById<TextView>(R.id.tv_continue_anyway).visibility = View.GONE
    }

    override fun showTripsListView() {
        // The adapter must hold its pages before this runs, because setupWithViewPager builds the
        // tabs from the pager's adapter.
        requireView().findViewById<ExtendedViewPager>(R.id.vp_trips).adapter = viewPagerAdapter
        requireView().findViewById<TabLayout>(R.id.tl_trips).setupWithViewPager(requireView().findViewById<ExtendedViewPager>(
            R.id.vp_trips
        ))
        // A Group shows all of its referenced views at once, so the tabs and pager appear
        // together.
        requireView().findViewById<Group>(R.id.group_trips).visibility = View.VISIBLE
    }

    override fun showDepartureTrips(
        showBookASeatAction: Boolean,
        areSameCityTrips: Boolean,
        allFullyBooked: Boolean,
        isSuggestion: Boolean
    ) {
        // Pages are indexed in the order they are added. If departure is added first, it is index
        // 0 and return is index 1.
        val departureTrips = TripsFragment.getInstance(
            TripMode.DEPARTURE_MODE,
            showBookASeatAction,
            areSameCityTrips,
            allFullyBooked,
            isSuggestion
        )
        viewPagerAdapter.addFragment(departureTrips, getString(R.string.going))
    }

    override fun showReturnTrips(
        showBookASeatAction: Boolean,
        areSameCityTrips: Boolean,
        allFullyBooked: Boolean,
        isSuggestion: Boolean
    ) {
        val returnTrips = TripsFragment.getInstance(
            TripMode.RETURN_MODE,
            showBookASeatAction,
            areSameCityTrips,
            allFullyBooked,
            isSuggestion
        )
        viewPagerAdapter.addFragment(returnTrips, getString(R.string.returning))
    }

    override fun showCartSummary(cart: Cart) {
        (activity as MainActivity).updateCartSummaryBar(cart)
    }

    /** No results found **/

    private fun inflateNoResultsView() {
        // An inflated ViewStub removes itself, so this lookup is non-null only on the first call.
        // That call inflates the panel and wires both buttons once. Later calls, for example after
        // hideNoResultsView, just set cl_no_search_result visible again.
        if (requireView().findViewById<ViewStub>(R.id.no_search_results) != null) {
            requireView().findViewById<ViewStub>(R.id.no_search_results).inflate()

            requireView().findViewById<Button>(R.id.btn_book_private_bus)
                .run {
                    setOnClickListener {
                        getNavController(requireActivity()).navigate(
                            R.id.goTo_order_special_bus_inclusive
                        )
                    }
                }

            requireView().findViewById<TextView>(R.id.tv_continue_anyway)
                .run {
                    setOnClickListener {
                        presenter.continueAnyWay()
                    }
                }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_no_search_result).visibility =
                View.VISIBLE
        }
    }

    private fun hideNoResultsView() {
        // The safe call does nothing before the stub is inflated, because cl_no_search_result does
        // not exist yet.
        requireView().findViewById<ConstraintLayout>(R.id.cl_no_search_result)?.run {
            visibility = View.GONE
        }
    }

    /** Filter-Seat classes **/
    override fun showSelectedDegreeName(seatClassName: String) {
        requireView().findViewById<TextView>(R.id.allDegree).text = seatClassName
    }

    override fun showSeatClassesBottomSheet(seatClasses: List<SeatClass>) {
        // The list is copied into an ArrayList for the sheet's factory. The chosen class comes
        // back through onSeatClassSelected.
        SeatClassesBottomSheet.getInstance(ArrayList(seatClasses))
            .showIfNotvisible(
            childFragmentManager,
            "SelectorBottomSheet"
        )
    }

    /**
     * Label for the all-classes filter option, read from resources on each access.
     */
    override val allClassedName: String
        get() = getString(R.string.title_all_classes)

    override fun onSeatClassSelected(index: Int, seatClass: SeatClass) {
        // Only the index is forwarded; the presenter resolves the class from its own list.
        presenter.onSeatClassSelected(index)
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.progress_loader).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.progress_loader).visibility = View.GONE
    }

    override fun showLoadingSeatClasses() {
        // While classes load, the progress indicator takes the place of the dropdown arrow;
        // hideLoadingSeatClasses swaps them back.
        requireView().findViewById<View>(R.id.pb_classes_loading).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.allClassesSpinner).visibility = View.GONE
    }

    override fun hideLoadingSeatClasses() {
        requireView().findViewById<View>(R.id.pb_classes_loading).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.allClassesSpinner).visibility = View.VISIBLE
    }

    override fun showFilteredTrips(fragmentIndex: Int, trips: List<SearchTripsQuery.Trip>) {
        // fragmentIndex must fall within the pages already added to the adapter.
        viewPagerAdapter.getTripsFragment(fragmentIndex).showTrips(trips)
    }

    override fun selectReturnTripsFragment() {
        // Page 1 is the second page added, which is the return list when departure was added
        // first.
        requireView().findViewById<ExtendedViewPager>(R.id.vp_trips).run { currentItem = 1 }
    }

    companion object {
        /**
         * With a null tripMode the key is left out, so initPresenter reads null. With RETURN_MODE
         * the presenter receives RETURN_MODE.
         */
        fun getBundle(tripMode: TripMode?) = Bundle().apply {
            tripMode?.let { type ->
                putSerializable("trip_mode", type)
            }
        }
    }
}
