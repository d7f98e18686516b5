/*
 * Binds a seat ticket through the base holder, then sends taps on the layout's btn_cancel_ticket
 * button to a complaint callback that receives the ticket's seatTicketId.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips.seat_ticket_view_holder

import android.view.ViewGroup
import android.widget.Button

import com.eldelio.bluebus.bluebus_customer.R
import com.dalderel.bluebuscustomer.data.model.SeatTicket

class ComplainableSeatTicketViewHolder(
    parent: ViewGroup,
    resLayout: Int = R.layout.item_seat_ticket_complainable,
    seatTicketClickListener: ComplainableSeatTicketClickListener
) : SeatTicketViewHolder(
    parent,
    resLayout, seatTicketClickListener
) {
    override fun bind(item: SeatTicket) {
        super.bind(item)

        // The hard cast holds because the constructor only accepts a
        // ComplainableSeatTicketClickListener, which it passes into the base listener field.
        itemView.findViewById<Button>(R.id.btn_cancel_ticket).setOnClickListener {
            (seatTicketClickListener as ComplainableSeatTicketClickListener).sendComplaint(item.seatTicketId)
        }

    }

    interface ComplainableSeatTicketClickListener : SeatTicketClickListener {
        fun sendComplaint(ticketId: String)
    }
}
