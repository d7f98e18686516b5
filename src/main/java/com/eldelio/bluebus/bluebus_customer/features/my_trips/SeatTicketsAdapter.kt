/*
 * Shows seat tickets and picks the kind of view holder from the time status of each ticket's
 * referenced trip.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.features.my_trips.seat_ticket_view_holder.ComplainableSeatTicketViewHolder
import com.eldelio.bluebus.bluebus_customer.features.my_trips.seat_ticket_view_holder.SeatTicketViewHolder
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.dalderel.bluebuscustomer.data.model.SeatTicket

class SeatTicketsAdapter(ticketsList: List<SeatTicket>, val seatTicketClickListener: SeatTicketViewHolder.SeatTicketClickListener) :
        BaseSimpleRecyclerViewAdapter<SeatTicket, SeatTicketViewHolder>(ticketsList) {
    override fun getItemViewType(position: Int): Int {
        // The trip status doubles as the view type, so RecyclerView reuses holders only between
        // tickets of the same status.
        return getItem(position).referencedTrip.tripTimeStatus
    }

    override fun getNewViewHolder(parent: ViewGroup, viewType: Int): SeatTicketViewHolder {
       // view types are trip time statuses: 0 = current, 1 = upcoming, 2 = past
       return when(viewType){
            0, 1 -> SeatTicketViewHolder(parent, seatTicketClickListener = seatTicketClickListener)
            // Past tickets get a complainable holder. If the list holds any status 2 ticket, the
            // listener must also implement ComplainableSeatTicketClickListener or the cast throws
            // ClassCastException. Statuses 0 and 1 and unknown values all share the plain holder.
            2 -> ComplainableSeatTicketViewHolder(parent, seatTicketClickListener = seatTicketClickListener as ComplainableSeatTicketViewHolder.ComplainableSeatTicketClickListener)
           else -> SeatTicketViewHolder(parent, seatTicketClickListener = seatTicketClickListener)
       }
    }
}
