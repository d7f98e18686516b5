/*
 * Shows the cart's trip tickets in a snapping list with a page indicator, handles promo-code
 * entry, and sends the user on to payment options. The fragment is the view side of
 * TicketsSummaryPresenter: taps on a ticket, deletes, promo submissions and back presses go to the
 * presenter, which answers through the ITicketsSummary callbacks here (showTrips, removeTicket,
 * the loading toggles and the promo results). A change-ticket mode is on whenever the arguments
 * hold CHANGE_TICKET_ID, which passBundle always sets. In that mode back clears the cart instead
 * of navigating up, the confirm button forwards the change data to payment options, and showTrips
 * overwrites the amounts on each ticket.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bluebus.bluebus_customer.common.util.slideDown
import com.eldelio.bluebus.bluebus_customer.features.choosingSeats.ChoosingSeatsFragment
import com.eldelio.bluebus.bluebus_customer.features.payment_options.PaymentOptionsFragment
import com.eldelio.bluebus.bluebus_customer.features.summary.seats_dialog.SeatsDialogFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.data.model.TripTicket
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods
import kotlinx.android.synthetic.main.fragment_tickets_summary.*

class TicketsSummaryFragment : BaseFragment<TicketsSummaryPresenter>(), ITicketsSummary {


    override fun getLayout(): Int = R.layout.fragment_tickets_summary

    override fun initPresenter(presenterEnvironment: PresenterEnvironment) =
        TicketsSummaryPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)

    // Wires the promo-code controls and attaches the lazily built adapter to the ticket list.
    override fun onCreateInit(savedInstanceState: Bundle?) {
        setupPromoCode()
        setupRecyclerView()
    }

    // Runs on every start, so the toolbar, bottom navigation and cart bar stay hidden after
    // returning from another screen; each call is skipped when the listener is null.
    override fun onStart() {
        super.onStart()

        mFragmentNavigationListener?.hideToolbar()
        mFragmentNavigationListener?.hideBottomNavigationView()
        mFragmentNavigationListener?.hideCartSummaryBar()
    }

    // Both branches return true, so the back press is always consumed. In change mode the fragment
    // does not navigate itself; onClearCartInChangeSeatNumberMode is the callback that navigates
    // up.
    override fun onBackPressed(): Boolean {
        if (arguments?.getString(CHANGE_TICKET_ID) == null) {
            findNavController().navigateUp()
        } else {
            presenter.clearCart()
        }
        return true

    }

    // Lazy, so the adapter is built on first access in setupRecyclerView, after the presenter
    // exists. The listener can refer to ticketsSummaryAdapter because that reference is resolved
    // only when a click arrives. It starts empty and is filled by showTrips.
    internal val ticketsSummaryAdapter: TicketsSummaryAdapter by lazy {
        TicketsSummaryAdapter(mutableListOf(), object : TicketSummaryViewHolder.TicketSummaryClickListener {
            override fun onOpenSeatsNumber(seatTicketsPosition: Int) {
                // Passes the adapter's current items along with the position; the presenter
                // replies through showTicket.
                presenter.getTripSeats(seatTicketsPosition, ticketsSummaryAdapter.items)
            }

            // Plain item taps are ignored; only the explicit seat, edit and delete actions do
            // anything.
            override fun onItemClicked(position: Int) {
            }

            override fun onEditTicket(seatTicketsPosition: Int) {
                presenter.onEditTicket(seatTicketsPosition)
            }

            override fun onDeleteTicket(seatTicketsPosition: Int) {
                // Deletion needs confirmation, and only the positive button reaches the presenter.
                val dialog = MaterialDialog.Builder(requireContext())
                    .theme(Theme.LIGHT)
                    .title(getString(R.string.discard_ticket_msg))
                    .titleColor(ContextCompat.getColor(requireContext(), R.color.navy_blue))
                    .positiveText(getString(R.string.title_delete))
                    .positiveColor(ContextCompat.getColor(requireContext(), R.color.lava))
                    .onPositive { materialDialog, dialogAction ->

                        if (seatTicketsPosition != RecyclerView.NO_POSITION) {
                            // The NO_POSITION guard keeps getItem from being called with -1. The
                            // item is cast to TripTicket to read its routeLineId, so any other
                            // type at that position throws ClassCastException.
                            presenter.deleteTripTicket(
                                seatTicketsPosition,
                                (ticketsSummaryAdapter.getItem(seatTicketsPosition) as TripTicket).routeLineId
                            )
                        }

                        materialDialog.dismiss()
                    }
                    .negativeText(getString(R.string.pop_up_cancel))
                    .onNegative { materialDialog, dialogAction -> materialDialog.dismiss() }
                    .negativeColor(ContextCompat.getColor(requireContext(), R.color.darkness_tint))
                    .build()
                showMaterialDialog(dialog)
            }
        })
    }

    // The empty branch hides the list and the confirm button and inflates the empty-cart stub. The
    // non-empty branch does not make the confirm button visible; showConfirmationButton does that.
    override fun showTrips(tripTickets: List<TripTicket>) {
        if (tripTickets.isEmpty()) {
            rv_tickets.visibility = View.GONE
            btn_confirm.visibility = View.GONE
            vs_empty_cart.inflate()
        } else {
            rv_tickets.visibility = View.VISIBLE
            arguments?.getString(CHANGE_AMOUNT_TO_BE_PAID)?.let {
                ReservationRepo.amountDeducted?.let { amountDeducted ->
                    tripTickets.forEach { tripTicket ->
                        tripTicket.toBePaid = it.toDouble()
                        tripTicket.deductionAmount = amountDeducted.toDouble()
                    }
                }
            }

            // Runs after the amounts are set, so the rows show the adjusted values.
            ticketsSummaryAdapter.swapItems(tripTickets)

            /**add listener on confirm button**/
                btn_confirm.setOnClickListener {
                // The listener reads the arguments at click time. With a change ticket id, the
                // bundle carries the id, the deducted amount, the amount to be paid and the
                // payment method; otherwise only the two default values are sent.
                BBEventsLogger.logEventWithParameters("confirm_booking")
                //Go to Payment method
                arguments?.getString(CHANGE_TICKET_ID)?.let {
                    requireActivity().getNavController().navigate(
                        R.id.go_to_payment_options,
                        PaymentOptionsFragment.getBundle(
                            null, false, it,
                            ReservationRepo.amountDeducted,
                            arguments?.getString(CHANGE_AMOUNT_TO_BE_PAID),
                            arguments?.getSerializable(PAYMENT_METHOD) as OrderPaymentMethods?
                        )
                    )
                }
                    ?: requireActivity().getNavController().navigate(
                        R.id.go_to_payment_options,
                        PaymentOptionsFragment.getBundle(null, false)
                    )
            }

        }
        // Runs in both branches, so the indicator also reflects an empty list.
        checkTicketsIndicatorRvVisibility()
    }

    override fun showTicket(seatTickets: List<SeatTicket>) {
        requireActivity().getNavController().navigate(
            R.id.go_to_seats_dialog,
            SeatsDialogFragment.getBundle(seatTickets)
        )
    }

    // The indicator and empty-state checks follow the removal, so they see the reduced item count.
    override fun removeTicket(adapterPosition: Int) {
        ticketsSummaryAdapter.remove(adapterPosition)
        checkTicketsIndicatorRvVisibility()
        checkIfTicketsEmpty()
    }

    // INVISIBLE keeps the button's layout space. hideSummaryLoading does not bring it back; only
    // showConfirmationButton does.
    override fun showSummaryLoading() {
        progress_loader.visibility = View.VISIBLE
        btn_confirm.visibility = View.INVISIBLE
    }

    override fun hideSummaryLoading() {
        progress_loader.visibility = View.INVISIBLE
    }

    override fun editTicket(
        tripId: String, routeLineId: String, busSalonId: String, fromLocationId: String, toLocationId: String
    ) {
        // Opens seat selection in EDIT_MODE, with null passed as the second argument.
        val bundle = ChoosingSeatsFragment.getBundle(
            ChoosingSeatsFragment.SeatMapScreenMode.EDIT_MODE, null, tripId, routeLineId,
            busSalonId, fromLocationId, toLocationId
        )
        requireActivity().getNavController().navigate(R.id.goTo_seat_selection_screen, bundle)
    }

    override fun showTripTicketsNoLongerAvailable() {
        onShowError(getString(R.string.msg_trip_tickets_no_longer_available))
    }

    // Clears earlier promo results and locks the input and the toggle while the request runs.
    override fun showPromoCodeLoading() {
        tv_promo_code_error.visibility = View.GONE
        tv_promo_code_success.visibility = View.GONE
        pb_promo_code.visibility = View.VISIBLE
        ed_promo_code.isEnabled = false
        tv_add_promo_code.isClickable = false

    }

    override fun hidePromoCodeLoading() {
        pb_promo_code.visibility = View.GONE
        ed_promo_code.isEnabled = true
        tv_add_promo_code.isClickable = true

    }

    // Shows the message with a slide-down animation, then switches the panel to the applied state.
    override fun onPromoCodeAppliedSuccessfully(msg: String, promoCode: String) {
        tv_promocode_successful.text = msg
        tv_promocode_successful.slideDown()
        displayAppliedPromoCode(promoCode)
    }

    // Hides the input panel and logs the "discount" event on every call.
    override fun displayAppliedPromoCode(promoCode: String) {
        view_promo_code.visibility = View.GONE
        tv_promo_code_error.visibility = View.GONE
        tv_promo_code_success.text = String.format(getString(R.string.promo_success_format), promoCode)
        tv_promo_code_success.visibility = View.VISIBLE
        BBEventsLogger.logEventWithParameters("discount")
    }

    // The error replaces any success line; the input panel stays as it is.
    override fun onPromoCodeFailed(msg: String) {
        tv_promo_code_error.visibility = View.VISIBLE
        tv_promo_code_success.visibility = View.GONE
        tv_promo_code_error.text = msg
    }

    override fun showPromoCodeDoesntApplyToSelectedSeats() {
        tv_promo_code_doesnt_apply_to_selected_seats.visibility = View.VISIBLE
    }

    override fun hidePromoCodeDoesntApplyToSelectedSeats() {
        tv_promo_code_doesnt_apply_to_selected_seats.visibility = View.GONE
    }

    override fun onClearCartInChangeSeatNumberMode() {
        findNavController().navigateUp()
    }

    override fun showConfirmationButton() {
        btn_confirm.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        rv_tickets.adapter = ticketsSummaryAdapter
        PagerSnapHelper().attachToRecyclerView(rv_tickets)
        rvi_tickets.setRecyclerView(rv_tickets)
    }

    private fun setupPromoCode() {
        tv_add_promo_code.setOnClickListener {
            // The label comes from the current panel state: a visible panel collapses and gets
            // "+", a hidden one expands and gets "-", and the hint string follows after a space,
            // giving for example "+ <hint>".
            tv_add_promo_code.text = "${if (view_promo_code.visibility == View.VISIBLE) {
                collapsePromoCode() ; "+"
            } else {
                expandPromoCode() ; "-"
            }} ${getString(R.string.title_add_promo_code_hint)}"
        }


        btnApplyPromo.setOnClickListener {
            // Blank input is ignored. Only this button path logs "apply_promo_code"; the Enter key
            // path does not.
            if (ed_promo_code.text.toString().isNotEmpty()) {
                BBEventsLogger.logEventWithParameters("apply_promo_code")
                presenter.applyPromoCode(ed_promo_code.text.toString())
            }


        }
        //apply promo on done button click
        ed_promo_code.setOnKeyListener { v, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                // Only the ACTION_DOWN of Enter reaches here, so one key press applies the code
                // once, not once per down and up event.
                if (ed_promo_code.text.toString().isNotEmpty()) {
                    presenter.applyPromoCode(ed_promo_code.text.toString())
                }
                // Consuming the down event stops the Enter key's default handling. Other keys, and
                // the Enter release, return false and keep their normal behaviour.
                return@setOnKeyListener true
            }
            false
        }
    }

    // Collapsing throws away text that was never applied: the field is reset to the presenter's
    // applied code, or emptied when there is none.
    private fun collapsePromoCode() {
        view_promo_code.visibility = View.GONE
        tv_promo_code_error.visibility = View.GONE
        if (presenter.promoCode != null) {
            ed_promo_code.setText(presenter.promoCode)
            tv_promo_code_success.text = String.format(getString(R.string.promo_success_format), presenter.promoCode)
            tv_promo_code_success.visibility = View.VISIBLE
        } else {
            ed_promo_code.setText("")
        }


    }

    private fun expandPromoCode() {
        view_promo_code.visibility = View.VISIBLE
    }

    // Only acts when the list is empty; it never shows the list again.
    private fun checkIfTicketsEmpty() {
        if (ticketsSummaryAdapter.items.isEmpty()) {
            vs_empty_cart.inflate()
            btn_confirm.visibility = View.GONE
        }
    }

    private fun checkTicketsIndicatorRvVisibility() {
        // For example, one ticket hides the indicator, while three show it and force it to
        // recount, because swapItems or remove may have changed the count.
        if (ticketsSummaryAdapter.itemCount < 2) {
            rvi_tickets.visibility = View.GONE
        } else {
            rvi_tickets.visibility = View.VISIBLE
            rvi_tickets.forceUpdateItemCount()
        }
    }

    // Argument keys shared between passBundle and this fragment's reads of its arguments.
    companion object {
        const val CHANGE_TICKET_ID = "changeTicketId"
        const val DEDUCTION_AMOUNT = "deductionAmount"
        const val CHANGE_AMOUNT_TO_BE_PAID = "change_amount_to_be_paid"
        private const val PAYMENT_METHOD = "payment_method"


        /**
         * The ticket id and deduction amount are always written, the latter even when null. The
         * amount to be paid and the payment method are written only when non-null, so a missing
         * value reads back as null.
         */
        fun passBundle(
            ticketId: String,
            deductionAmount: String?,
            changeAmountToBePaid: String?,
            paymentMethod: OrderPaymentMethods? = null
        ): Bundle {
            val bundle = bundleOf()
            bundle.putString(CHANGE_TICKET_ID, ticketId)
            bundle.putString(DEDUCTION_AMOUNT, deductionAmount)
            changeAmountToBePaid?.let { bundle.putString(CHANGE_AMOUNT_TO_BE_PAID, it) }
            paymentMethod?.let { bundle.putSerializable(PAYMENT_METHOD, it) }
            return bundle
        }

    }
}
