/*
 * Shows the seat tickets passed in its arguments in a dialog, under a title that gives their
 * count. Callers build the arguments with getBundle, and onCreateInit reads them back under the
 * same key, so the two must use one key. The rows come from SeatsAdapter, and a tap on any view in
 * the close group dismisses the dialog.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary.seats_dialog

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.widget.setAllOnClickListener
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.SeatTicket

class SeatsDialogFragment : BaseDialogFragment<BasePresenter<*>>(), IView {

    companion object {
        private const val SEAT_TICKETS_KEY = "seat_tickets"

        /**
         * The list is copied into an ArrayList because a Bundle stores parcelable lists only as
         * ArrayList.
         */
        fun getBundle(seatTickets: List<SeatTicket>): Bundle = Bundle().apply {
            putParcelableArrayList(SEAT_TICKETS_KEY, ArrayList(seatTickets))
        }
    }

    override fun getLayout(): Int = R.layout.dialog_seats

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): BasePresenter<*> =
        BasePresenter(this, presenterEnvironment)

    private lateinit var seatsAdapter: SeatsAdapter

    /**
     * Reads the view before it can be null, so a null view at this point throws.
     */
    override fun onCreateInit(savedInstanceState: Bundle?) {
        view!!.findViewById<Group>(R.id.group_close).setAllOnClickListener {
            dismiss()
        }

        // Throws if the arguments lack the key, so the dialog has to be opened with the bundle
        // from getBundle.
        val seatTickets = requireArguments().getParcelableArrayList<SeatTicket>(
            SEAT_TICKETS_KEY
        )!!

        seatsAdapter = SeatsAdapter(seatTickets)
        // With three tickets, the plural resource picks its form for 3 and formats 3 into it. The
        // result follows the you-have text and a space.
        view!!.findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_you_have) + " " +
                context?.resources?.getQuantityString(
                    R.plurals.seats_number_format, seatTickets.size, seatTickets.size
                )
        view!!.findViewById<RecyclerView>(R.id.rv_stops).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_stops).adapter = seatsAdapter
    }
}
