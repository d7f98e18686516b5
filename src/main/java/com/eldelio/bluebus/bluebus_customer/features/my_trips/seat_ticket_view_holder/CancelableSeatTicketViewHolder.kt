/*
 * Shows a seat ticket in a layout with cancel and edit buttons. It binds through the base holder
 * first, then wires the cancel button to the listener's cancel callback. Both buttons are then set
 * to GONE, so every bind ends with them hidden.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips.seat_ticket_view_holder

import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.eldelio.bluebus.bluebus_customer.R
import com.dalderel.bluebuscustomer.data.model.SeatTicket

class CancelableSeatTicketViewHolder(
    parent: ViewGroup,
    resLayout: Int = R.layout.item_seat_ticket_cancelable,
    ticketClickListener: CancelableSeatTicketClickListener,
) : SeatTicketViewHolder(parent, resLayout, ticketClickListener) {
    override fun bind(item: SeatTicket) {
        super.bind(item)

        itemView.findViewById<Button>(R.id.btn_cancel_ticket)?.apply {
            setOnClickListener {
                (seatTicketClickListener as? CancelableSeatTicketClickListener)?.onCancelTicketClicked(
                    item
                )
            }
        }


        itemView.findViewById<Button>(R.id.btn_edit_seat_ticket).visibility = View.GONE
        itemView.findViewById<Button>(R.id.btn_cancel_ticket).visibility = View.GONE
    }

    /**
     * Extends the base listener with edit and cancel actions; only the cancel callback is invoked
     * by bind.
     */
    interface CancelableSeatTicketClickListener : SeatTicketClickListener {
        fun onEditTicketClicked(seatTicket: SeatTicket)
        fun onCancelTicketClicked(seatTicket: SeatTicket)
    }
}
