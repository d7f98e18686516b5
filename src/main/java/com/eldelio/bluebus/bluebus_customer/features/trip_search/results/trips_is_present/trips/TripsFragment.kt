/*
 * Shows trip search results in a list and reacts to the presenter through the ITrips callbacks.
 * getInstance packs a TripMode and boolean flags into the arguments. initPresenter builds
 * TripsPresenter from that TripMode, and onCreateInit reads the flags and wires an adapter whose
 * row clicks go back to the presenter. The presenter then calls showTrips, which fills the list,
 * toggles a lazily inflated no-results view and picks the suggestion banner text. It can also call
 * showCartSummary or openSeatMapFragment. Arguments must be set before either init method runs,
 * because requireArguments throws when they are absent.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results.trips_is_present.trips

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bluebus.bluebus_customer.features.ReservationUtility
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity
import com.eldelio.bluebus.bluebus_customer.features.choosingSeats.ChoosingSeatsFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.repo.reservation.TripMode
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery

class TripsFragment : BaseFragment<TripsPresenter>(), ITrips {

    lateinit var tripsAdapter: TripsAdapter

    var isFullyBooked: Boolean = false
    var isSuggestion: Boolean = false
    var areSameCityTrips: Boolean = false
    override fun getLayout(): Int = R.layout.fragment_trips
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): TripsPresenter {
        // The cast throws if the environment is of another type.
        presenterEnvironment as BlueBusPresenterEnvironment

        // Reads the TripMode that ReservationUtility.getTripModeBundle put in the arguments; a
        // missing value fails the cast and throws.
        val tripMode = (requireArguments().getSerializable("trip_mode") as TripMode)
        return TripsPresenter(this, presenterEnvironment, tripMode)
    }

    /**
     * requireView throws if no view exists yet, so this must run after the layout is inflated.
     */
    override fun onCreateInit(savedInstanceState: Bundle?) {
        isFullyBooked = requireArguments().getBoolean(SHOW_BOOK_allFullyBooked)
        isSuggestion=requireArguments().getBoolean(SHOW_BOOK_isSuggestion)
        areSameCityTrips= requireArguments().getBoolean(SHOW_BOOK_areSameCityTrips)
        // The adapter starts empty; showTrips fills it later through swapItems.
        tripsAdapter = TripsAdapter(isSuggestion,
                mutableListOf(),
                object : TripViewHolder.TripClickListener {
                    // The listener refers to tripsAdapter, which is assigned by the time any row
                    // can be clicked.
                    override fun onItemClicked(position: Int) {
                        val trip = tripsAdapter.getItem(position)

                        presenter.onTripSelected(trip)

                    }
                }, true, false)
        requireView().findViewById<RecyclerView>(R.id.rv_trips).adapter = tripsAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_trips).isNestedScrollingEnabled = false

    }

    override fun onStart() {
        super.onStart()
        // Both calls are skipped when no listener is attached. They run on every start, so
        // returning to this screen restores the cart bar.
        mFragmentNavigationListener?.hideBottomNavigationView()
        mFragmentNavigationListener?.showCartSummaryBar()
    }

    override fun showTrips(trips: List<SearchTripsQuery.Trip>) {

        if (trips.isEmpty()) {
            inflateNoResultsView()
        } else {
            hideNoResultsView()
        }

        // An empty list is still swapped in, which clears any earlier results.
        tripsAdapter.swapItems(trips)
        // The four branches after the first cover every flag combination, so the banner is always
        // set when isSuggestion is true. areSameCityTrips never changes the result. For example,
        // isSuggestion true with isFullyBooked false gives aviliblity_city for either value of
        // areSameCityTrips.
        if (!isSuggestion) {
            requireView().findViewById<LinearLayout>(R.id.viewSugessions).visibility=View.GONE
        }
        else if(isSuggestion && !areSameCityTrips && isFullyBooked){
            requireView().findViewById<LinearLayout>(R.id.viewSugessions).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_trips_sugesstions).setText(R.string.fullyBooked)
        }
        else if(isSuggestion && areSameCityTrips && !isFullyBooked){
            requireView().findViewById<LinearLayout>(R.id.viewSugessions).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_trips_sugesstions).setText(R.string.aviliblity_city)
        }
        else if(isSuggestion && areSameCityTrips  && isFullyBooked){
            requireView().findViewById<LinearLayout>(R.id.viewSugessions).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_trips_sugesstions).setText(R.string.fullyBooked)
        }
        else if(isSuggestion && !areSameCityTrips  && !isFullyBooked){
            requireView().findViewById<LinearLayout>(R.id.viewSugessions).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_trips_sugesstions).setText(R.string.aviliblity_city)
        }
    }


    override fun showCartSummary(cart: Cart) {
        (activity as MainActivity).updateCartSummaryBar(cart)
    }

    override fun openSeatMapFragment(tripMode: TripMode) {
        // The bundle marks the seat screen as a reservation for the given trip.
        getNavController(requireActivity()).navigate(R.id.goTo_seat_selection_screen, ChoosingSeatsFragment.getBundle(ChoosingSeatsFragment.SeatMapScreenMode.RESERVATION_MODE, tripMode))
    }

    private fun inflateNoResultsView() {
        // The stub only has a parent until it has been inflated once
        if (requireView().findViewById<ViewStub>(R.id.vs_no_search_results)?.parent != null) {
            // On the first empty result the stub is inflated and the private-bus button gets its
            // listener. Later empty results only make cl_no_search_result visible again, so the
            // listener is attached once.
            requireView().findViewById<ViewStub>(R.id.vs_no_search_results).inflate()
            requireView().findViewById<Button>(R.id.btn_book_private_bus).setOnClickListener {
                getNavController(requireActivity()).navigate(R.id.goTo_order_special_bus_inclusive)
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_no_search_result).visibility = View.VISIBLE
        }
    }

    private fun hideNoResultsView() {
        // Until the stub has been inflated, the lookup finds nothing and the safe call does
        // nothing.
        requireView().findViewById<ConstraintLayout>(R.id.cl_no_search_result)?.visibility = View.GONE
    }

    companion object {
        private const val SHOW_BOOK_A_SEAT_ACTION_KEY = "show_book_a_seat_action"
        private const val SHOW_BOOK_allFullyBooked= "allFullyBooked"
        private const val SHOW_BOOK_areSameCityTrips="areSameCityTrips"
        private  const val SHOW_BOOK_isSuggestion="isSuggestion"
        /**
         * Every flag is stored under its own key, and onCreateInit reads back three of them.
         */
        fun getInstance(tripMode: TripMode, showBookASeatAction: Boolean, areSameCityTrips :Boolean
                        ,allFullyBooked:Boolean,isSuggestion:Boolean): TripsFragment {
            val tripsFragment = TripsFragment()
            val args = ReservationUtility.getTripModeBundle(tripMode)
            args.putBoolean(SHOW_BOOK_A_SEAT_ACTION_KEY, showBookASeatAction)
            args.putBoolean(SHOW_BOOK_areSameCityTrips, areSameCityTrips)
            args.putBoolean(SHOW_BOOK_allFullyBooked, allFullyBooked)
            args.putBoolean(SHOW_BOOK_isSuggestion, isSuggestion)
            tripsFragment.arguments = args
            return tripsFragment
        }
    }
}
