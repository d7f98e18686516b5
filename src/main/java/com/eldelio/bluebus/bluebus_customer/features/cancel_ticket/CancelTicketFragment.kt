/*
 * Shows one seat ticket with a button to cancel it. The ticket comes from the arguments written by
 * putToBundle; initPresenter reads it and passes it to CancelTicketPresenter, then onCreateInit
 * fills the ticket view with trip, seat, price, QR code, number and status. Pressing cancel calls
 * presenter.deleteTicket, which answers through one of three callbacks. A paid deletion shows a
 * confirmation dialog, whose confirm pops the screen. An unpaid deletion pops at once and shows a
 * toast. A failure shows a snackbar and leaves the screen open.
 */
package com.eldelio.bluebus.bluebus_customer.features.cancel_ticket

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.zxing.EncodeHintType
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.custom_views.TicketCustomView
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.dialog.GeneralConfirmationDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.type.TicketStatus
import net.glxn.qrgen.android.QRCode
import okhttp3.internal.format

class CancelTicketFragment : BaseFragment<CancelTicketPresenter>(), ICancelTicketView,
    GeneralConfirmationDialogFragment.ConfirmationDialogListener {
    /**
     * Assigned only in initPresenter. Reading it earlier, as onCreateInit does, throws
     * UninitializedPropertyAccessException unless initPresenter has already run.
     */
    lateinit var ticket: SeatTicket
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): CancelTicketPresenter {
        // Throws NullPointerException when there are no arguments or no ticket under SEAT_TICKET.
        ticket = arguments?.getParcelable<SeatTicket>(SEAT_TICKET)!!
        return CancelTicketPresenter(this, ticket, (presenterEnvironment as BlueBusPresenterEnvironment))
    }

    override fun getLayout(): Int {
        return R.layout.fragment_cancel_ticket
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        (requireView().findViewById<TicketCustomView?>(R.id.seat_ticket))?.run {
            arrivalStation = ticket.referencedTrip.arrivalStation.cityStationName
            departureStation = ticket.referencedTrip.departureStation.cityStationName
            tripDate = ticket.referencedTrip.tripDate
            arrivalTime = ticket.referencedTrip.arrivalStation.time
            departureTime = ticket.referencedTrip.departureStation.time
            // bottomView may be null, so these lookups are skipped rather than failing.
            bottomView?.findViewById<TextView>(R.id.tv_trip_number_value)?.text =
                ticket.referencedTrip.tripNumber
            bottomView?.findViewById<TextView>(R.id.tv_seat_type_value)?.text =
                ticket.seatClass
            bottomView?.findViewById<TextView>(R.id.tv_seat_type_label)?.let {
                // The title_seat string is a format pattern; the seat number is substituted into
                // it.
                it.text = String.format(
                    getString(R.string.title_seat),
                    ticket.seatNumber
                )
            }
            var ticket = ticket
            var single = ticket.referencedTrip
            arrivalStation = single.arrivalStation.cityStationName
            departureStation = single.departureStation.cityStationName
            requireView().findViewById<TicketCustomView>(R.id.seat_ticket).tripDate = single.tripDate
            requireView().findViewById<TicketCustomView>(R.id.seat_ticket).arrivalTime = arrivalTime
            requireView().findViewById<TicketCustomView>(R.id.seat_ticket).departureTime = departureTime
            // These lookups search the ticket view's own descendants without null checks, so a
            // missing id throws here.
            findViewById<TextView>(R.id.tv_trip_number_value).setText(single.tripNumber)
            // The price_format pattern receives seatPrice as its argument.
            findViewById<TextView>(R.id.tv_total_value).setText(
                String.format(context.getString(R.string.price_format), ticket.seatPrice)
            )
            findViewById<TextView>(R.id.tv_seat_type_value).text =
                ticket.seatClass
            // The QR image is drawn only for a non-null, non-empty code; otherwise the placeholder
            // stays as the layout defines it. Margin 0 removes the quiet-zone border around the
            // generated bitmap.
            ticket.qrCode?.let {
                if (it.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_qr_placeholder).setImageBitmap(
                        QRCode.from(it)
                            .withHint(EncodeHintType.MARGIN, 0).bitmap()
                    )
                }
            }
            // The !! throws NullPointerException when the ticket has no order number.
            findViewById<TextView>(R.id.tv_ticket_number).setText(
                format(
                    context.getString(R.string.ticket_number_format),
                    ticket.orderNumber!!
                )
            )
            // Saving and sharing are hidden on this screen.
            findViewById<TextView>(R.id.tv_save_ticket).visibility = View.GONE
            findViewById<TextView>(R.id.tv_share_ticket).visibility = View.GONE
            // Only PAID gets the paid label and indicator; every other status shows as pending.
            if (ticket.status == TicketStatus.PAID) {
                findViewById<TextView>(R.id.tv_ticket_status).text =
                    context.getString(R.string.ticket_status_paid)
                findViewById<ImageView>(R.id.iv_ticket_status_indicator).setImageResource(
                    R.drawable.ticket_status_indicator_paid
                )
            } else {
                findViewById<TextView>(R.id.tv_ticket_status).text =
                    context.getString(R.string.ticket_status_pending)
                findViewById<ImageView>(R.id.iv_ticket_status_indicator).setImageResource(
                    R.drawable.ticket_status_pending
                )
            }
        }
        // The outcome returns asynchronously through onDeletePaidTicketSuccess,
        // onDeleteUnpaidTicketSuccess or onDeleteTicketFailure.
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            Log.e("hell shit", "cancalc foasdhjfaosifdhaslf")
            presenter.deleteTicket()
        }
        // The navigation controller is taken from the hosting activity, not from this fragment.
        requireView().findViewById<TextView>(R.id.tv_cancellation_policy).setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.cancellationPolicyFragment)
        }
    }
    override fun onResume() {
        super.onResume()

        // Installs the same handler again on each resume, replacing the previous one, so one click
        // still calls deleteTicket once.
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            Log.e("hell shit", "cancalc foasdhjfaosifdhaslf")
            presenter.deleteTicket()
        }
    }
    /**
     * The screen stays open under the dialog; onConfirmButtonClicked pops it once the user
     * confirms.
     */
    override fun onDeletePaidTicketSuccess(message: String) {
        GeneralConfirmationDialogFragment.Companion.showDialog(
            childFragmentManager,
            textMsg = message,
            false
        )
    }

    override fun onDeleteUnpaidTicketSuccess(message: String) {
        // The !! throws if no navigation listener is attached.
        mFragmentNavigationListener!!.popFragment()
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    }

    override fun onDeleteTicketFailure(message: String) {
        // The screen stays open, so the user can press cancel again.
        snackBarHelper.alert(activity, message, 0, view)
    }
    override fun onStart() {
        super.onStart()
        // Shows the toolbar on every start, including when returning from the cancellation policy
        // screen.
        mFragmentNavigationListener!!.showToolbar()
    }

    override fun onConfirmButtonClicked() {
        // Closing the dialog after a paid deletion leaves this screen.
        mFragmentNavigationListener!!.popFragment()
    }
    companion object {
        const val SEAT_TICKET = "seat_ticket"

        /**
         * Builds the arguments bundle that initPresenter reads under the same SEAT_TICKET key.
         */
        fun putToBundle(
            seatTicket: SeatTicket,
        ): Bundle {
            return Bundle().apply {
                putParcelable(SEAT_TICKET, seatTicket)
            }
        }
    }
}
