/*
 * Extends the basic trip card with a track button: after the parent bind fills the title and the
 * seat pager, the click handler turns the ticket into TripDetails through getTripDetails and hands
 * it to the optional track listener. Then it builds a new TripViewPagerAdapter for the seat
 * tickets and links the dots indicator to it again. Unlike the parent, this bind expects a
 * non-null item.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips.trip_ticket_view_holder

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.eldelio.bluebus.bluebus_customer.R
import com.dalderel.bluebuscustomer.data.model.TripDetails
import com.dalderel.bluebuscustomer.data.model.TripTicket
import com.dalderel.bluebuscustomer.data.model.getTripDetails
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class TrackableTripTicketViewHolder(
    parent: ViewGroup,
    resLayout: Int = R.layout.item_trip_ticket_current,
    private val seatTicketClickListener: TripViewPagerAdapter.SeatTicketClickListener,
    private val tripClickListener: TrackableTripClickListener?,
    context: Context,
    private val pastTrips: Boolean
) : TripTicketViewHolder(parent,resLayout,seatTicketClickListener,context,pastTrips) {

    override fun bind(item: TripTicket?) {
        super.bind(item)


        // The ticket is read again when the button is clicked. If no track listener was passed,
        // the click does nothing.
        itemView.findViewById<Button>(R.id.btn_track_trip).setOnClickListener {
            item?.let { ticket -> tripClickListener?.onTrackTripClicked(getTripDetails(ticket)) }
        }

        //seat tickets
        val adapter = TripViewPagerAdapter(item!!.seatTickets,context,seatTicketClickListener,pastTrips)
        itemView.findViewById<ViewPager>(R.id.rv_horizontal_tickets).adapter = adapter

        // The indicator is attached after the pager has its adapter, so it follows the new set of
        // pages.
        itemView.findViewById<DotsIndicator>(R.id.dots_indicator).setViewPager(itemView.findViewById(R.id.rv_horizontal_tickets))
    }

    /**
     * Adds the track callback to the TripClickListener marker, so a single listener type can serve
     * cards that can be tracked.
     */
    interface TrackableTripClickListener : TripClickListener {
        fun onTrackTripClicked(tripDetails: TripDetails)
    }

}
