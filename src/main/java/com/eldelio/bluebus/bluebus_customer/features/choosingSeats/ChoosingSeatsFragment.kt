/*
 * Shows a bus seat map in a grid and keeps a list of chosen seats plus a running total, for three
 * screen modes: new reservation, editing a trip's seats, and swapping one already-booked seat for
 * another. Seat taps go to the presenter, which answers through the IChoosingSeats callbacks
 * (updateReservedTickets, updateSeatInMap, drawSeatMap and the message methods) that redraw the
 * two adapters and the bottom bar. Screen mode is fixed in initPresenter and is read by nearly
 * every view method, so it must be set before onCreateInit runs. Change-seat mode is chosen
 * whenever ReservationRepo.oldTicket is non-null, and it shows old and new seat cards with a
 * computed price difference instead of the chosen-seats list.
 */
package com.eldelio.bluebus.bluebus_customer.features.choosingSeats

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragmentWithCartView
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bluebus.bluebus_customer.common.util.slideDown
import com.eldelio.bluebus.bluebus_customer.features.ReservationUtility
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity
import com.eldelio.bluebus.bluebus_customer.features.choosingSeats.chosenSeats.ChosenSeatsAdapter
import com.eldelio.bluebus.bluebus_customer.features.choosingSeats.seatMap.SeatMapRVAdapter
import com.eldelio.bluebus.bluebus_customer.features.summary.TicketsSummaryFragment
import com.eldelio.bootstrap.component.adapter.base.BaseModelDiffUtilCallback
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.model.SeatMapComponent
import com.dalderel.bluebuscustomer.data.model.SeatMapNode
import com.dalderel.bluebuscustomer.data.model.Ticket
import com.dalderel.bluebuscustomer.data.model.TypePrice
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.TripMode
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods

/**
 * Fragment view for the seat map; it holds no seat logic itself and defers reservation, undo and
 * deletion to ChoosingSeatsPresenter.
 */
class ChoosingSeatsFragment : BaseFragmentWithCartView<ChoosingSeatsPresenter>(),
    IChoosingSeats {

    /**
     * Read from the arguments in initPresenter, then forced to CHANGE_SEAT_MODE when an old ticket
     * exists; lateinit, so it must not be read before initPresenter.
     */
    private lateinit var screenMode: SeatMapScreenMode
    /**
     * Null when the "trip_mode" argument is absent or not a TripMode, because of the safe cast.
     */
    private var tripMode: TripMode? = null
    /**
     * Only set by calculateTotal while new seat info is shown, and later read by goToTicketSummary
     * as the amount to pay.
     */
    private var amountToBePaid: Double? = null

    /**
     * Tickets reserved before this screen opened, restored from saved state; it is the presenter's
     * baseline for detecting changes.
     */
    private lateinit var initialTickets: List<Ticket>

    /**
     * Built lazily on first use with the old ticket's seat number and an empty list; drawSeatMap
     * fills in the items later.
     */
    private val seatMapAdapter: SeatMapRVAdapter by lazy {
        // Click handler: a node whose selected flag is true goes to the presenter to reserve; a
        // node that is false is ignored in change-seat mode, and otherwise gets flagged, redrawn
        // and triggers the release-all confirmation.
        SeatMapRVAdapter(ReservationRepo.oldTicket?.seatNumber, emptyList()) { position ->
            (getAdapterItem(position) as? SeatMapNode)?.apply {
                //on click listener
                if (selected) presenter.reserveSeat(this, screenMode)
                else if (!selected) {
                    // Ignore on change seat mode
                    if (screenMode == SeatMapScreenMode.CHANGE_SEAT_MODE)
                        // Returns from the apply block only, leaving the node unchanged.
                        return@apply
                    selected = true
                    redrawSeat(this)
                    showReleaseSeatsConfirmationDialog()
                }
            }
        }
    }

    /**
     * Starts empty; onCreateInit attaches diff-util support before it is set on the list, and
     * updateReservedTickets swaps its items.
     */
    private val chosenSeatsAdapter: ChosenSeatsAdapter by lazy { ChosenSeatsAdapter(arrayListOf()) }

    /**
     * Picks the button label, click action, toolbar title, visible panels and back-press behaviour
     * throughout the fragment.
     */
    enum class SeatMapScreenMode {
        EDIT_MODE, RESERVATION_MODE, CHANGE_SEAT_MODE
    }

    //----------------------------------------------------
    //          BaseFragmentWithCartView
    //----------------------------------------------------

    override fun getLayout(): Int {
        // Layout holding the seat map, chosen-seats list, total, reserve button and the old/new
        // seat cards used by change-seat mode.
        return R.layout.fragment_choosing_seats
    }

    //----------------------------------------------------
    //          BasePresenterFragmentView
    //----------------------------------------------------
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): ChoosingSeatsPresenter {
        // The cast is not nullable, so the screen-mode argument must be present; getBundle always
        // writes it.
        screenMode = requireArguments().getSerializable(SEAT_MAP_SCREEN_MODE_KEY) as SeatMapScreenMode

        // An existing old ticket overrides whatever mode was passed in.
        if (ReservationRepo.oldTicket != null) screenMode = SeatMapScreenMode.CHANGE_SEAT_MODE

        tripMode = requireArguments().getSerializable("trip_mode") as? TripMode

        // The five id strings use !!, so they must exist in the arguments; getBundle writes them
        // all with "" as the default, so a bundle built there passes.
        return ChoosingSeatsPresenter(
            this,
            presenterEnvironment as BlueBusPresenterEnvironment,
            screenMode,
            tripMode,
            requireArguments().getString(TRIP_ID_KEY)!!,
            requireArguments().getString(ROUTE_LINE_ID_KEY)!!,
            requireArguments().getString(BUS_SALON_ID_KEY)!!,
            requireArguments().getString(DEPARTURE_LOCATION_ID_KEY)!!,
            requireArguments().getString(RETURN_LOCATION_ID_KEY)!!,
            initialTickets
        )
    }

    /**
     * Sets up the mode-specific button and toolbar first, then attaches both adapters to their
     * RecyclerViews.
     */
    override fun onCreateInit(savedInstanceState: Bundle?) {

        when (screenMode) {
            SeatMapScreenMode.EDIT_MODE -> initEditTripScreen()
            SeatMapScreenMode.RESERVATION_MODE -> initReserveScreen()
            SeatMapScreenMode.CHANGE_SEAT_MODE -> initChangeSeatMode()
        }

        // The diff callback is attached before the adapter is assigned, so later swaps of chosen
        // tickets are animated as item changes.
        requireView().findViewById<RecyclerView>(R.id.rv_chosen_seats).apply {
            chosenSeatsAdapter.attachDiffUtil(BaseModelDiffUtilCallback(), this)
            adapter = chosenSeatsAdapter
        }

        // No layout manager is set here; drawSeatMap installs one once the column count is known.
        requireView().findViewById<RecyclerView>(R.id.seat_map).apply {
            adapter = seatMapAdapter
        }
    }

    /**
     * initPresenter reads initialTickets, so the field is assigned before super.onCreate to be
     * ready for the base class setup; a first launch gets an empty list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initialTickets =
            savedInstanceState?.getParcelableArrayList<Ticket>(INITIAL_TICKET_KEY) ?: emptyList()

        super.onCreate(savedInstanceState)
    }

    /**
     * Toolbar and bottom bar state are reapplied on every start because other screens may have
     * changed them.
     */
    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener?.showToolbar()
        // Change-seat mode hides the activity's bottom navigation and shows no cart bar; the other
        // modes hide the navigation through the listener and show the cart summary bar.
        if (screenMode == SeatMapScreenMode.CHANGE_SEAT_MODE) {
            val title = getString(R.string.change_seat_txt)
            mFragmentNavigationListener?.updateToolbarTitle(title)
            (requireActivity() as? MainActivity)?.hideBottomNavigationView()
        } else {
            mFragmentNavigationListener?.hideBottomNavigationView()
            mFragmentNavigationListener?.showCartSummaryBar()
        }
    }

    /**
     * Stores the presenter's initial tickets so a recreated fragment keeps the same baseline for
     * hasSeatsChanged.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(
            INITIAL_TICKET_KEY,
            ArrayList(presenter.getInitiallyReservedTickets())
        )
    }

    /**
     * Returning true consumes the back press because a confirmation dialog is now showing; false
     * lets normal back navigation proceed.
     */
    override fun onBackPressed(): Boolean {
        // Handle back pressed on each screen mode.
        return when (screenMode) {
            SeatMapScreenMode.EDIT_MODE -> {
                if (presenter.hasSeatsChanged()) {
                    showDiscardChangesConfirmation()
                    true
                } else false
            }
            // Reservation mode asks only when seats are held, judged by the chosen-seats list
            // instead of the presenter.
            SeatMapScreenMode.RESERVATION_MODE -> {
                if (chosenSeatsAdapter.items.isNotEmpty()) {
                    showReleaseSeatsConfirmationDialog()
                    true
                } else false
            }
            SeatMapScreenMode.CHANGE_SEAT_MODE -> {
                if (presenter.hasSeatsChanged()) {
                    showDiscardChangesConfirmation()
                    true
                } else false
            }
        }
    }

    //----------------------------------------------------
    //          Public methods
    //----------------------------------------------------

    override fun goToTicketSummary() {

        // Without an old ticket it navigates through the activity's nav controller to the summary;
        // with one it uses this fragment's controller and passes the old ticket id, deducted
        // amount, amount to pay as text, and the payment method from the arguments.
        if(ReservationRepo.oldTicket == null){
            getNavController(requireActivity()).navigate(R.id.ticketsSummaryFragment)
        }else{
            findNavController().navigate(
                R.id.goto_ticket_summary, TicketsSummaryFragment.passBundle(
                    ReservationRepo.oldTicket!!.seatTicketId,
                    ReservationRepo.amountDeducted,
                    amountToBePaid.toString(),
                    arguments?.getSerializable(PAYMENT_METHOD) as OrderPaymentMethods?
                )
            )
        }

    }

    /**
     * Opens trip results again with a bundle set to return mode, for picking the return leg.
     */
    override fun goToReturnTrips() {
        getNavController(requireActivity()).navigate(
            R.id.tripSearchResultsFragment,
            ReservationUtility.getTripModeBundle(TripMode.RETURN_MODE)
        )
    }

    /**
     * Called with the full reserved list and its total price; in change-seat mode a non-empty list
     * fills the new-seat card compared against the old ticket's price, and an empty one hides it.
     */
    override fun updateReservedTickets(reservedTickets: List<Ticket>, totalTicketsPrice: Double) {

        if (screenMode == SeatMapScreenMode.CHANGE_SEAT_MODE && reservedTickets.isNotEmpty())
            displayNewSeatInfo(totalTicketsPrice, ReservationRepo.oldTicket!!.seatPrice)
        else if (screenMode == SeatMapScreenMode.CHANGE_SEAT_MODE)
            hideNewSeatInfo()

        // The total label is written after the swap; for an empty list blockProceedingToNextStep
        // then resets it to 0.
        chosenSeatsAdapter.swapItems(reservedTickets)
        requireView().findViewById<TextView>(R.id.tv_total_value).text =
            String.format(getString(R.string.price_format), totalTicketsPrice)

        if (reservedTickets.isEmpty())
            blockProceedingToNextStep()
        else enableProceedingToNextStep()
    }

    /**
     * Sets every SEAT node with the same numbering to the opposite of the passed node's selected
     * flag, then refreshes the row at the passed node's position. Example: passed selected=true
     * gives false on the matching seat.
     */
    override fun updateSeatInMap(seatNumber: SeatMapNode) {
        // Toggle seat in map.
        seatMapAdapter.items.map {
            // Non-node components such as spacers or labels are kept as they are.
            if (it is SeatMapNode) {
                if (it.type == "SEAT" && it.numbering == seatNumber.numbering) {
                    it.selected = !seatNumber.selected
                }
            }
            // Returns the element itself, so the map only mutates items in place; the resulting
            // list serves for the index lookup.
            it
        }.also { seatMapAdapter.notifyItemChanged(it.indexOf(seatNumber)) }
    }

    /**
     * Refreshes one cell after its flags were changed elsewhere; indexOf relies on the node's
     * equality with items in the adapter.
     */
    override fun redrawSeat(seatNumber: SeatMapNode) {
        seatMapAdapter.notifyItemChanged(seatMapAdapter.items.indexOf(seatNumber))
    }

    override fun closeScreen() {
        // The navigation listener must be attached here, since the !! throws otherwise.
        mFragmentNavigationListener!!.popFragment()
    }

    /**
     * Slides down the info banner in the blue color telling the user how long seats are held.
     */
    override fun showSeatHoldingLimitMsg() {
        requireView().findViewById<TextView>(R.id.tv_seat_will_be_held_msg).apply {
            text = getString(R.string.seats_holding_msg)
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.prussianblue))
            slideDown()
        }
    }

    /**
     * Assumes the host activity is MainActivity; the hard cast throws otherwise.
     */
    override fun showCartSummary(cart: Cart) {
        (activity as MainActivity).apply {
            updateCartSummaryBar(cart)
        }
    }

    override fun getToSearchResults() {
        // Uses an action that clears back to the trip results screen.
        getNavController(requireActivity()).navigate(R.id.go_to_trip_search_results_inclusive)
    }

    /**
     * Posts the update to the UI thread so it can be called from a background callback; the banner
     * is shown in the warning color.
     */
    override fun showSelectedSeatIsAlreadyReserved() {
        requireActivity().runOnUiThread {
            requireView().findViewById<TextView>(R.id.tv_seat_will_be_held_msg).apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lava))
                text = getString(R.string.seat_already_reserved)
                slideDown()
            }
        }
    }

    /**
     * Same red banner as the reserved-seat message, with the booking-limit text.
     */
    override fun showReservationExceededLimit() {
        requireActivity().runOnUiThread {
            requireView().findViewById<TextView>(R.id.tv_seat_will_be_held_msg).apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lava))
                text = getString(R.string.msg_warn_exceeded_book_limit)
                slideDown()
            }
        }
    }

    //----------------------------------------------------
    //          Private methods
    //----------------------------------------------------

    private fun blockProceedingToNextStep() {
        // Always sets the total to zero; outside change-seat mode it also swaps the list for the
        // empty hint and disables the reserve button.
        requireView().findViewById<TextView>(R.id.tv_total_value).text =
            String.format(getString(R.string.price_format), 0.0)

        // In change-seat mode the button is driven by hideNewSeatInfo and displayNewSeatInfo, so
        // it is left alone here.
        if (screenMode != SeatMapScreenMode.CHANGE_SEAT_MODE) {
            requireView().findViewById<TextView>(R.id.tv_no_seats_selected).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_chosen_seats).visibility =
                View.INVISIBLE
            requireView().findViewById<Button>(R.id.btn_reserve_now).isEnabled = false
        }

    }

    /**
     * Reverse of blockProceedingToNextStep, and again skipped in change-seat mode.
     */
    private fun enableProceedingToNextStep() {
        if (screenMode != SeatMapScreenMode.CHANGE_SEAT_MODE) {
            requireView().findViewById<TextView>(R.id.tv_no_seats_selected).visibility =
                View.INVISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_chosen_seats).visibility =
                View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_reserve_now).isEnabled = true
        }
    }

    /**
     * In edit mode the button only pops this fragment; nothing is sent to the presenter from this
     * click.
     */
    private fun initEditTripScreen() {
        requireView().findViewById<Button>(R.id.btn_reserve_now).apply {
            setOnClickListener {
                mFragmentNavigationListener?.popFragment()
            }
            text = getString(R.string.edit_txt)
        }

        val title = getString(R.string.edit_trip_seats)
        mFragmentNavigationListener!!.updateToolbarTitle(title)
    }

    /**
     * In reservation mode the button hands confirmation to the presenter, which later calls
     * goToTicketSummary, goToReturnTrips or an error method.
     */
    private fun initReserveScreen() {
        requireView().findViewById<Button>(R.id.btn_reserve_now).apply {
            setOnClickListener {
                presenter.onConfirmSeats()
            }
            text = getString(R.string.reserve_txt)
        }

        val title = getString(R.string.seat_map_select_seats)
        mFragmentNavigationListener!!.updateToolbarTitle(title)
    }

    /**
     * Hides the activity's bottom navigation group and removes the seat map container padding that
     * leaves room for the bottom bar.
     */
    private fun initChangeSeatMode() {
        val title = getString(R.string.change_seat_txt)
        mFragmentNavigationListener!!.updateToolbarTitle(title)
        (requireActivity() as MainActivity).findViewById<Group>(R.id.bottom_navigation_group).visibility =
            View.INVISIBLE
        requireView().findViewById<NestedScrollView>(R.id.view_seat_map_container).setPadding(
            0,
            0,
            0,
            0
        )
        // The button starts disabled and is enabled only once displayNewSeatInfo shows a new seat.
        requireView().findViewById<Button>(R.id.btn_reserve_now).apply {
            text = getString(R.string.change_seat_txt)
            isEnabled = false
            setOnClickListener { presenter.onConfirmSeats() }
        }
        // Hides the chosen-seats panel and the price-difference rows until a new seat is picked.
        requireView().findViewById<Group>(R.id.gp_my_seats).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_no_seats_selected).visibility = View.GONE
        requireView().findViewById<View>(R.id.divider_change_seat).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_total_change_cost_label).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.tv_total_change_cost_value).visibility =
            View.GONE
    }

    /**
     * Casts the adapter item to SeatMapComponent; used by the click handler and the span lookup,
     * and throws if an item is of another type.
     */
    fun getAdapterItem(position: Int) = seatMapAdapter.getItem(position) as SeatMapComponent

    /**
     * The triple holds rows, columns and a flat list of components; the row count is not used
     * because the grid wraps items by span.
     */
    override fun drawSeatMap(busLayoutTriple: Triple<Int, Int, List<SeatMapComponent>>) {
        val (_, cols, matrix) = busLayoutTriple
        seatMapAdapter.swapItems(matrix)
        // Each SeatMapNode spans as many columns as its cols list has, anything else fills a whole
        // row. Example: with 5 columns a node with cols of size 2 takes 2 spans, a label takes 5.
        val linearLayout = GridLayoutManager(context, cols)
        linearLayout.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    when (val item = getAdapterItem(position)) {
                        is SeatMapNode -> item.cols.size
                        else -> cols
                    }
            }
        // Replaces the layout manager on each redraw so a new column count takes effect.
        requireView().findViewById<RecyclerView>(R.id.seat_map).layoutManager = linearLayout

        // In change-seat mode the old ticket's seat, class and price are shown once the map
        // exists; the old ticket must be non-null here.
        if (screenMode == SeatMapScreenMode.CHANGE_SEAT_MODE) {
            with(ReservationRepo.oldTicket!!) {
                displayOldSeatInfo(
                    seatNumber,
                    ReservationRepo.oldTicket!!.seatClass,
                    ReservationRepo.oldTicket!!.seatPrice
                )
            }
        }
    }

    /**
     * Confirming asks the presenter to delete all held tickets; canceling only dismisses, so a
     * seat flagged by the click handler remains flagged.
     */
    private fun showReleaseSeatsConfirmationDialog() {
        MaterialDialog.Builder(requireContext())
            .theme(Theme.LIGHT)
            .title(getString(R.string.msg_discard_all_tickets))
            .titleColor(ContextCompat.getColor(requireContext(), R.color.navy_blue))
            .positiveText(getString(R.string.title_discard_changes))
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.lava))
            .onPositive { dialog, _ ->
                presenter.deleteTickets()
                dialog.dismiss()
            }
            .negativeText(getString(R.string.pop_up_cancel))
            .onNegative { dialog, _ -> dialog.dismiss() }
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.darkness_tint))
            .build()
            .run {
                showMaterialDialog(this)
            }
    }

    /**
     * Confirming asks the presenter to undo all seat changes made on this screen; used by back
     * press in edit and change-seat modes.
     */
    private fun showDiscardChangesConfirmation() {
        MaterialDialog.Builder(requireContext())
            .theme(Theme.LIGHT)
            .title(getString(R.string.discard_changes_msg))
            .titleColor(ContextCompat.getColor(requireContext(), R.color.navy_blue))
            .positiveText(getString(R.string.title_discard_changes))
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.lava))
            .onPositive { dialog, _ ->
                presenter.undoAllChanges()
                dialog.dismiss()
            }
            .negativeText(getString(R.string.title_do_not_discard_changes))
            .onNegative { dialog, _ -> dialog.dismiss() }
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.darkness_tint))
            .build()
            .run {
                showMaterialDialog(this)
            }
    }

    /**
     * Hides the map while loading; the chosen-seats group and empty hint are touched only outside
     * change-seat mode, where they exist on screen.
     */
    override fun showSeatMapLoading() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.seat_map).visibility = View.INVISIBLE
        if (screenMode != SeatMapScreenMode.CHANGE_SEAT_MODE) {
            requireView().findViewById<Group>(R.id.gp_my_seats).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_no_seats_selected).visibility =
                View.INVISIBLE
        }
    }

    /**
     * Restores the map and, outside change-seat mode, the chosen-seats group; the empty hint is
     * left for updateReservedTickets to decide.
     */
    override fun hideSeatMapLoading() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.seat_map).visibility = View.VISIBLE
        if (screenMode != SeatMapScreenMode.CHANGE_SEAT_MODE)
            requireView().findViewById<Group>(R.id.gp_my_seats).visibility = View.VISIBLE
    }

    /**
     * Cannot be canceled, so the user must either delete the trip's tickets or refresh the map to
     * pick other seats.
     */
    override fun showOldSeatsNoLongerAvailable() {
        MaterialDialog.Builder(requireContext())
            .theme(Theme.LIGHT)
            .title(getString(R.string.msg_delete_tickets_or_choose_another))
            .titleColor(ContextCompat.getColor(requireContext(), R.color.navy_blue))
            .positiveText(getString(R.string.title_delete))
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.lava))
            .onPositive { dialog, _ ->
                presenter.onConfirmDeletingTripTickets()
                dialog.dismiss()
            }
            .negativeText(getString(R.string.title_choose_another_seats))
            .onNegative { dialog, _ ->
                presenter.refreshSeatMap()
                dialog.dismiss()
            }
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.darkness_tint))
            .cancelable(false)
            .build()
            .run {
                showMaterialDialog(this)
            }
    }

    /**
     * seatNumber must be numeric text, since toInt throws otherwise; it fills the old-seat card
     * and shows it.
     */
    private fun displayOldSeatInfo(
        seatNumber: String,
        seatClass: String,
        seatPrice: Double,
    ) {
        requireView().findViewById<View>(R.id.view_old_seat_info).apply {
            findViewById<TextView>(R.id.tv_change_seat_title).text =
                context.getString(R.string.currently_selected_seat)
            findViewById<TextView>(R.id.tv_change_seat_class).text = seatClass
            findViewById<TextView>(R.id.tv_change_seat_no).text =
                context.getString(R.string.seat_no_format, seatNumber.toInt())
            findViewById<TextView>(R.id.tv_change_seat_price).text =
                context.getString(R.string.price_format, seatPrice)
            visibility = View.VISIBLE
        }
    }

    /**
     * Hides the new-seat card and cost rows and disables the button, so the change cannot be
     * confirmed with no seat picked.
     */
    private fun hideNewSeatInfo() {
        requireView().findViewById<View>(R.id.view_new_seat_info).visibility = View.GONE
        requireView().findViewById<View>(R.id.divider_change_seat).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_total_change_cost_label).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.tv_total_change_cost_value).visibility =
            View.GONE
        requireView().findViewById<Button>(R.id.btn_reserve_now).isEnabled = false
    }

    /**
     * The new-seat card shows only the price, with class and number blank; the cost difference
     * comes from calculateTotal and enables the button.
     */
    private fun displayNewSeatInfo(seatPrice: Double, oldSeatPrice: Double) {
        requireView().findViewById<View>(R.id.view_new_seat_info).apply {
            findViewById<TextView>(R.id.tv_change_seat_title).text =
                context.getString(R.string.change_seat_to)
            findViewById<TextView>(R.id.tv_change_seat_class).text = ""
            findViewById<TextView>(R.id.tv_change_seat_no).text = ""
            findViewById<TextView>(R.id.tv_change_seat_price).text =
                context.getString(R.string.price_format, seatPrice)
            visibility = View.VISIBLE
        }
        requireView().findViewById<View>(R.id.divider_change_seat).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_total_change_cost_label).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_total_change_cost_value)
            .apply {
                visibility = View.VISIBLE
                // ReservationRepo.amountDeducted must be set and parse as a number in change-seat
                // mode, or this line throws.
                text = context.getString(
                    R.string.price_format,
                    calculateTotal(oldSeatPrice, seatPrice, ReservationRepo.amountDeducted!!.toDouble())
                )
            }

        requireView().findViewById<Button>(R.id.btn_reserve_now).isEnabled = true

    }

    /**
     * Adds the price gap to the deducted amount and stores it for goToTicketSummary. Example: old
     * 100, new 150, deducted 20 gives 150 − 100 + 20 = 70; a cheaper seat can give a negative
     * result.
     */
    private fun calculateTotal(
        oldPrice: Double,
        newPrice: Double,
        amountDeducted: Double
    ): Double {
        amountToBePaid = (newPrice - oldPrice) + amountDeducted
        return amountToBePaid as Double
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Companion Objects
    //-----------------------------------------------------------------------------------------------------------------
    companion object {
        /**
         * Key for restoring initial tickets in saved state, not for arguments.
         */
        private const val INITIAL_TICKET_KEY = "initial_tickets"
        /**
         * Argument keys shared by getBundle and the reads in this fragment; values must be written
         * and read with matching types.
         */
        private const val SEAT_MAP_SCREEN_MODE_KEY = "seat_map_screen_mode"

        private const val TRIP_ID_KEY = "trip_id"
        private const val ROUTE_LINE_ID_KEY = "route_line_id"
        private const val BUS_SALON_ID_KEY = "bus_salon_id"
        private const val DEPARTURE_LOCATION_ID_KEY = "departure_location_id"
        private const val RETURN_LOCATION_ID_KEY = "return_location_id"
        private const val SEAT_NUMBER_TO_BE_CHANGED = "seat_number_to_be_chnaged"
        private const val SEAT_CLASS = "seat_class"
        private const val SEAT_TICKET_PRICE = "seat_ticket_price"
        private const val AMOUNT_DEDUCTED = "amount_deducted"

        private const val PAYMENT_METHOD = "payment_method"

        private const val SEAT_TICKET_ID = "seat_ticket_id"
        private const val PRICE_LIST = "price_list"

        /**
         * Starts from the trip-mode bundle and adds mode, ids and any optional values; the ids
         * default to "" so the !! reads in initPresenter succeed.
         */
        fun getBundle(
            screenMode: SeatMapScreenMode = SeatMapScreenMode.RESERVATION_MODE,
            tripMode: TripMode? = TripMode.DEPARTURE_MODE,
            tripId: String = "",
            routeLineId: String = "",
            busSalonId: String = "",
            departureLocationId: String = "",
            returnLocationId: String = "",
            seatNumberTobeChanged: String? = null,
            amountDeducted: String? = null,
            seatTicketId: String? = null,
            seatTicketPrice: Double? = null,
            priceList: List<TypePrice>? = null,
            seatClass: String? = null,
            paymentMethod: OrderPaymentMethods? = null
        ):
                Bundle = ReservationUtility.getTripModeBundle(tripMode).apply {
            putSerializable(SEAT_MAP_SCREEN_MODE_KEY, screenMode)
            putString(TRIP_ID_KEY, tripId)
            putString(ROUTE_LINE_ID_KEY, routeLineId)
            putString(BUS_SALON_ID_KEY, busSalonId)
            putString(DEPARTURE_LOCATION_ID_KEY, departureLocationId)
            putString(RETURN_LOCATION_ID_KEY, returnLocationId)
            putString(SEAT_NUMBER_TO_BE_CHANGED, seatNumberTobeChanged)
            putString(SEAT_CLASS, seatClass)
            // Optional values are written only when non-null, so a reader must check the key.
            if (amountDeducted != null) putString(AMOUNT_DEDUCTED, amountDeducted)
            seatTicketId?.run { putString(SEAT_TICKET_ID, this) }
            seatTicketPrice?.run { putDouble(SEAT_TICKET_PRICE, this) }
            // The list is cast to ArrayList, so callers must pass one, or the cast throws.
            priceList?.run { putParcelableArrayList(PRICE_LIST, priceList as ArrayList<TypePrice>) }
            seatClass?.run { putString(SEAT_CLASS, seatClass) }
            paymentMethod?.run { putSerializable(PAYMENT_METHOD, this) }
        }
    }
}
