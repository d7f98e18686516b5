/*
 * Shows trip tickets and picks a view holder from each trip's time status. Every holder gets the
 * seat ticket listener and the context, while only current trips use the trip click listener.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips

import android.content.Context
import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.features.my_trips.trip_ticket_view_holder.TrackableTripTicketViewHolder
import com.eldelio.bluebus.bluebus_customer.features.my_trips.trip_ticket_view_holder.TripTicketViewHolder
import com.eldelio.bluebus.bluebus_customer.features.my_trips.trip_ticket_view_holder.TripViewPagerAdapter
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.dalderel.bluebuscustomer.data.model.TripTicket

class TripTicketsAdapter(items: List<TripTicket>?,
                         val seatTicketClickListener: TripViewPagerAdapter.SeatTicketClickListener,
                         val tripTicketClickListener: TripTicketViewHolder.TripClickListener? = null,
                         val context: Context
) :

        BaseSimpleRecyclerViewAdapter<TripTicket, TripTicketViewHolder>(items) {
    override fun getItemViewType(position: Int): Int {
        return getItem(position).tripTimeStatus
    }

    override fun getNewViewHolder(parent: ViewGroup, viewType: Int): TripTicketViewHolder {
        // view types are trip time statuses: 0 = current, 1 = upcoming, 2 = past
        return when (viewType) {
            // Current trips get a trackable holder. Whenever the list contains a status 0 trip,
            // the cast needs a non-null tripTicketClickListener that implements
            // TrackableTripClickListener, since the default null fails the cast.
            0 -> TrackableTripTicketViewHolder(parent, seatTicketClickListener = seatTicketClickListener, tripClickListener = tripTicketClickListener as TrackableTripTicketViewHolder.TrackableTripClickListener, context = context, pastTrips = false)
            1 -> TripTicketViewHolder(parent, seatTicketClickListener = seatTicketClickListener, context = context, pastTrip = false)
            // Upcoming and past trips use the same holder class and differ only in the pastTrip
            // flag. Unknown statuses are treated as upcoming.
            2 -> TripTicketViewHolder(parent, seatTicketClickListener = seatTicketClickListener, context = context, pastTrip = true)
            else ->TripTicketViewHolder(parent, seatTicketClickListener = seatTicketClickListener, context = context, pastTrip = false)
        }

    }

}
