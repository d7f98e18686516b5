/*
 * Lists seat tickets from its arguments in a dialog and handles the complaint, share and save
 * actions that each row reports through ComplainableSeatTicketClickListener. A complaint opens
 * SendComplaintFragment through navigation with the ticket id. A share hands the ticket to
 * shareTicket. A save first needs write access to external storage. If that access is missing, the
 * bitmap and id stay in fields while permission is requested, and onRequestPermissionsResult uses
 * those fields to try the save again once it is granted.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary.seats_dialog

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.util.saveTicketImage
import com.eldelio.bluebus.bluebus_customer.common.util.shareTicket
import com.eldelio.bluebus.bluebus_customer.features.my_trips.SeatTicketsAdapter
import com.eldelio.bluebus.bluebus_customer.features.my_trips.seat_ticket_view_holder.ComplainableSeatTicketViewHolder
import com.eldelio.bluebus.bluebus_customer.features.send_complain.SendComplaintFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.SeatTicket

class TicketsListFragment : BaseDialogFragment<BasePresenter<*>>(), IView,
    ComplainableSeatTicketViewHolder.ComplainableSeatTicketClickListener {

    companion object {
        private const val SEAT_TICKETS_KEY = "seat_tickets"

        fun getBundle(seatTickets: List<SeatTicket>): Bundle = Bundle().apply {
            putParcelableArrayList(SEAT_TICKETS_KEY, ArrayList(seatTickets))
        }
    }

    override fun getLayout(): Int = R.layout.dialog_tickets

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): BasePresenter<*> =
        BasePresenter(this, presenterEnvironment)

    private lateinit var seatsAdapter: SeatTicketsAdapter
    /**
     * Holds the last ticket passed to onSaveTicket so the save can go on after the permission
     * prompt returns. Each new save request overwrites it, so only the latest one is resumed.
     */
    private var ticketImage: Bitmap? = null
    private var ticketImageId: String? = null


    override fun onCreateInit(savedInstanceState: Bundle?) {
        view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }

        val seatTickets = requireArguments().getParcelableArrayList<SeatTicket>(
            SEAT_TICKETS_KEY
        )!!

        // The fragment is passed as the listener, so row actions come back to the overrides below.
        seatsAdapter = SeatTicketsAdapter(seatTickets, this)
        view!!.findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_you_have) + " " +
                context?.resources?.getQuantityString(
                    R.plurals.seats_number_format,
                    seatTickets.size,
                    seatTickets.size
                )

        view!!.findViewById<RecyclerView>(R.id.rv_stops).adapter = seatsAdapter
    }

    override fun sendComplaint(ticketId: String) =
        findNavController().navigate(R.id.sendComplaintFragment, SendComplaintFragment.getBundle(ticketId))

    override fun onShareTicketClicked(ticket: SeatTicket) {
        ticket.shareTicket(requireContext())
    }

    /**
     * The fields are stored before the permission check because a denied check returns without
     * saving, and the grant callback has nothing else to save from.
     */
    override fun onSaveTicket(ticketImage: Bitmap, ticketImageId: String) {
        this.ticketImage = ticketImage
        this.ticketImageId = ticketImageId

        checkStorageWritePermissions(ticketImage, ticketImageId)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only on the request code used in checkStorageWritePermissions and only when the
        // first result is a grant. A denial or empty result does nothing. The saved fields are
        // checked again, so a missing image or id ends here quietly.
        if (requestCode == 2 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            val image = ticketImage ?: return
            val imageId = ticketImageId ?: return
            checkStorageWritePermissions(image, imageId)
        }
    }

    /**
     * Either saves at once with a confirmation toast or, when the permission is not granted,
     * starts the request and saves nothing. The save then happens on the grant callback.
     */
    private fun checkStorageWritePermissions(ticketImage: Bitmap, ticketImageId: String) {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // This fragment's requestPermissions sends the result to its own
            // onRequestPermissionsResult with the code 2.
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                2
            )

        } else {
            ticketImage.saveTicketImage(ticketImageId, requireContext())
            Toast.makeText(context, getString(R.string.ticket_saved_successfully), Toast.LENGTH_SHORT).show()
        }
    }
}
