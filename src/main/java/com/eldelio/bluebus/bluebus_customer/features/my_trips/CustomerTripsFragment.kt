/*
 * Shows the customer's booked trips in a list whose behaviour depends on a screen mode read from
 * the fragment arguments. The mode decides whether the presenter gets a year filter, whether the
 * year picker is shown and whether rows offer trip tracking. Row actions come back through the
 * listener interfaces and lead to navigation, sharing, saving an image or presenter calls. Editing
 * a ticket writes the old trip's details into the shared ReservationRepo fields before opening the
 * seat-change flow. Saving an image keeps the bitmap in fields so it can still be written after
 * the permission prompt returns.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.malinskiy.superrecyclerview.SuperRecyclerView
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.dialog.YearPickerDialog
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseSinglePageSuperRecyclerViewFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bluebus.bluebus_customer.common.util.saveTicketImage
import com.eldelio.bluebus.bluebus_customer.common.util.shareTicket
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity
import com.eldelio.bluebus.bluebus_customer.features.cancel_ticket.CancelTicketFragment
import com.eldelio.bluebus.bluebus_customer.features.my_trips.trip_ticket_view_holder.TrackableTripTicketViewHolder
import com.eldelio.bluebus.bluebus_customer.features.my_trips.trip_ticket_view_holder.TripViewPagerAdapter
import com.eldelio.bluebus.bluebus_customer.features.summary.seats_dialog.TicketsListFragment
import com.eldelio.bluebus.bluebus_customer.features.track_trip.TrackTripFragment
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.TripSearchResultsFragment
import com.eldelio.bootstrap.component.adapter.base.RecyclerArrayAdapter
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.model.SearchParametersDto
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.data.model.TripDetails
import com.dalderel.bluebuscustomer.data.model.TripTicket
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.data.util.DateUtil
import java.util.Calendar

class CustomerTripsFragment :
    BaseSinglePageSuperRecyclerViewFragment<TripTicket, ICustomerTripsView, CustomerTripsPresenter>(),
    ICustomerTripsView, YearPickerDialog.YearSelectorListener, TripViewPagerAdapter.SeatTicketClickListener {

    /**
     * Assigned each time the year text is clicked, so it must be set before onConfirmButtonClicked
     * reads it.
     */
    private lateinit var yearPickerDialog: YearPickerDialog
    /**
     * Holds the calendar year at fragment creation as a string. It is the starting filter in mode
     * 2.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
    // 0: trips that can be tracked, 2: past trips filtered by year
    var screenMode = 1

    // For saving ticket images.
    private lateinit var ticketImage: Bitmap
    /**
     * Together with ticketImage, set in onSaveTicket before any permission request, so
     * onRequestPermissionsResult can use them later.
     */
    private lateinit var ticketImageId: String

    companion object {

        private const val TRIPS_VIEW_MODE = "trips_view_mode"
        private const val WRITE_EXTERNAL_STORAGE_CODE = 2

        /**
         * Builds the arguments that initPresenter needs. Without them requireArguments throws, and
         * Bundle.getInt falls back to 0 if the key is absent.
         */
        fun getBundle(tripsViewMode: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(TRIPS_VIEW_MODE, tripsViewMode)
            return bundle
        }
    }

    override fun getSuperRecyclerViewId() = eg.com.bluebus.android.R.id.rv_past_trips

    override fun getLayout() = R.layout.fragment_past_trips

    /**
     * Overwrites the default screenMode from the arguments. Only mode 2 passes a year,
     * currentYear, to the presenter; modes 0 and 1 pass null.
     */
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): CustomerTripsPresenter {
        screenMode = requireArguments().getInt(TRIPS_VIEW_MODE)
        val operationYear = if (screenMode == 2) currentYear else null
        return CustomerTripsPresenter(
            this,
            presenterEnvironment as BlueBusPresenterEnvironment,
            screenMode,
            operationYear
        )
    }

    /**
     * Needs the view to exist and screenMode already set. Modes 0 and 1 hide the year filter
     * group, while mode 2 shows it with the current year and makes the year text clickable. Any
     * other value leaves the group as the layout defines it.
     */
    override fun onCreateInit(savedInstanceState: Bundle?) {
        super.onCreateInit(savedInstanceState)
        setupPastTripsRecyclerView()
        when (screenMode) {
            0,
            1 ->
                requireView().findViewById<Group>(R.id.gp_year_filter).visibility = View.GONE

            2 -> {
                requireView().findViewById<Group>(R.id.gp_year_filter).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_date_picker).text =
                    String.format("%d", currentYear.toLong())
                setupDatePickerListener()
            }
        }
    }

    /**
     * The adapter always starts empty. Only mode 0 gets a track-trip handler that opens the
     * tracking screen with the trip's details; other modes pass null.
     */
    override fun initAdapter(): RecyclerArrayAdapter<TripTicket, *> {

        val onTrackTripClicked =
            if (screenMode == 0) (object :
                    TrackableTripTicketViewHolder.TrackableTripClickListener {
                    override fun onTrackTripClicked(tripDetails: TripDetails) {
                        activity?.getNavController()
                            ?.navigate(
                                R.id.goto_track_trip,
                                TrackTripFragment.putToBundle(tripDetails)
                            )
                    }
                })
            else null

        return TripTicketsAdapter(
            ArrayList(),
            this,
            onTrackTripClicked,
            requireContext()
        )
    }

    override fun onStart() {
        super.onStart()
        // The double-bang means this throws if the navigation listener has not been set by the
        // time the fragment starts.
        mFragmentNavigationListener!!.showToolbar()
        mFragmentNavigationListener!!.showCartIconOnToolbar()
    }

    /**
     * The cast assumes the host is MainActivity and throws otherwise.
     */
    override fun showCartTicketsCount(cart: Cart) {
        (activity as MainActivity).showCartItemsCountOnBadge(cart)
    }

    /**
     * A null amount does nothing. Otherwise the ticket's trip id, salon id and route line are
     * copied into ReservationRepo. It also gets a search built from the trip's departure and
     * arrival stations and its date, with null as the last argument. The amount is stored as text
     * and the ticket as oldTicket, then the flow moves to search results.
     */
    override fun onDeductedAmountFetchedSuccessfully(deductedAmount: Double?, seatTicket: SeatTicket) {
        deductedAmount?.let { amount ->
            ReservationRepo.selectedDepartureTripId = seatTicket.referencedTrip.tripId
            ReservationRepo.selectedBusSalonDepartureId = seatTicket.busSalonId
            ReservationRepo.departureRouteLineId = seatTicket.referencedTrip.routeLineId
            // The double-bang on the city and station ids throws if either station lacks them. The
            // trip date must match the year-month-day pattern given to DateUtil.parseDate.
            ReservationRepo.searchParametersDto = SearchParametersDto(
                CityStationResponse(
                    seatTicket.referencedTrip.departureStation.cityId!!,
                    seatTicket.referencedTrip.departureStation.city,
                    seatTicket.referencedTrip.departureStation.stationId!!,
                    seatTicket.referencedTrip.departureStation.name
                ),
                CityStationResponse(
                    seatTicket.referencedTrip.arrivalStation.cityId!!,
                    seatTicket.referencedTrip.arrivalStation.city,
                    seatTicket.referencedTrip.arrivalStation.stationId!!,
                    seatTicket.referencedTrip.arrivalStation.name
                ),
                DateUtil.parseDate(seatTicket.referencedTrip.tripDate, "yyyy-MM-dd"),
                null
            )
            ReservationRepo.amountDeducted = amount.toString()
            ReservationRepo.oldTicket = seatTicket

            findNavController().navigate(
                R.id.goto_choosing_change_seat,
                TripSearchResultsFragment.getBundle(null)
            )
        }
    }

    override fun onFetchingDeductedAmountFailed(error: String) {
        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
    }

    private fun setupDatePickerListener() {
        // Each click shows a new picker and replaces the stored reference, so a confirm always
        // reads the latest dialog.
        requireView().findViewById<TextView>(R.id.tv_date_picker).setOnClickListener {
            yearPickerDialog =
                YearPickerDialog.show(
                    childFragmentManager
                )
        }
    }

    private fun setupPastTripsRecyclerView() {
        requireView().findViewById<SuperRecyclerView>(R.id.rv_past_trips)
            .adapter = recyclerArrayAdapter
        requireView().findViewById<SuperRecyclerView>(R.id.rv_past_trips).recyclerView.isVerticalScrollBarEnabled =
            false
    }

    /**
     * Shows the picked year as an integer and passes it to the presenter as a string to change
     * which year's trips are fetched.
     */
    override fun onConfirmButtonClicked() {
        val date = yearPickerDialog.getSelectedYear()
        requireView().findViewById<TextView>(R.id.tv_date_picker).text =
            String.format("%d", date)
        presenter.updatePastTripsFetchDate(date.toString())
    }

    /**
     * The parameters shadow the fields of the same names. When permission is missing, this only
     * sends the request and saves nothing; the save then happens in onRequestPermissionsResult.
     */
    private fun checkStorageWritePermissions(
        ticketImage: Bitmap,
        ticketImageId: String
    ) {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ){
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_EXTERNAL_STORAGE_CODE
            )
        } else {
            ticketImage.saveTicketImage(ticketImageId, requireContext()).also {
                Toast.makeText(
                    context,
                    getString(R.string.ticket_saved_successfully),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Only the storage request code is handled. An empty result, which happens when the prompt is
     * interrupted, or a denial leaves the image unsaved and shows no message.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            WRITE_EXTERNAL_STORAGE_CODE -> {
                if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Relies on the fields that onSaveTicket set before asking for permission.
                    ticketImage.saveTicketImage(ticketImageId, requireContext()).also {
                        Toast.makeText(
                            context,
                            getString(R.string.ticket_saved_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    override fun onShareTicketClicked(ticket: SeatTicket) {
        ticket.shareTicket(requireContext())
    }

    /**
     * The bitmap and id are stored before the permission check so they can be used once the
     * permission result arrives.
     */
    override fun onSaveTicket(ticketImage: Bitmap, ticketImageId: String) {
        this.ticketImage = ticketImage
        this.ticketImageId = ticketImageId
        checkStorageWritePermissions(ticketImage, ticketImageId)
    }

    /**
     * Uses the activity's nav controller; if the fragment is detached, activity is null and
     * nothing happens.
     */
    override fun onCancelTicketClicked(seatTicket: SeatTicket) {
        val navController = activity?.getNavController()
        navController?.navigate(
            R.id.cancelTicketFragment,
            CancelTicketFragment.putToBundle(seatTicket)
        )
    }

    /**
     * With an empty cart, the presenter is asked for the deducted amount straight away. Otherwise
     * a dialog the user cannot dismiss by tapping outside must be answered first. Only the
     * positive button clears the cart for this ticket; the negative button has no handler of its
     * own.
     */
    override fun onEditTicketClicked(seatTicket: SeatTicket) {
        if (presenter.isCartEmpty()) {
            presenter.getDeductedAmount(seatTicket)
        }else {
            MaterialDialog.Builder(requireContext())
                .theme(Theme.LIGHT)
                .title(getString(R.string.clear_cart_items))
                .content(getString(R.string.clear_ticket_when_editing_prompt))
                .titleColor(ContextCompat.getColor(requireContext(), R.color.navy_blue))
                .positiveText(getString(R.string.clear_cart_btn_txt))
                .positiveColor(ContextCompat.getColor(requireContext(), R.color.richelectricblue))
                .negativeText(getText(R.string.cancel_button))
                .negativeColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.manatee
                    )
                )
                .onPositive { dialog, _ ->
                    presenter.clearCart(seatTicket)
                    // Dismissed by hand after the clear call so the dialog closes once the request
                    // has been passed to the presenter.
                    dialog.dismiss()
                }
                .cancelable(false)
                .build()
                .show()
        }
    }

    /**
     * Opens the tickets list dialog with every seat ticket of the row. Here requireActivity is
     * used, so this throws rather than doing nothing when the fragment is detached.
     */
    override fun onShowDetails(seatTicket: List<SeatTicket>) {
        val navController = requireActivity().getNavController()
        navController.navigate(
            R.id.go_to_tickets_dialog,
            TicketsListFragment.getBundle(seatTicket)
        )

    }
}
