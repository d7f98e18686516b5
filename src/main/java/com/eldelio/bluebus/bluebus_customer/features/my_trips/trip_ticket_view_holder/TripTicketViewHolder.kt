/*
 * Binds one trip to a card. It sets a title from the departure and arrival cities and fills a
 * horizontal ViewPager with one page per seat ticket through TripViewPagerAdapter. The pastTrip
 * flag is passed to that adapter, which uses it to decide whether the cancel and edit actions are
 * shown. A dots indicator is linked to the same pager so it shows the page position.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips.trip_ticket_view_holder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleViewHolder
import com.dalderel.bluebuscustomer.data.model.TripTicket
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

open class TripTicketViewHolder(
    parent: ViewGroup, resLayout: Int = R.layout.item_trip_ticket,
    private val seatTicketClickListener: TripViewPagerAdapter.SeatTicketClickListener,
    context: Context,
    val pastTrip:Boolean
) : BaseSimpleViewHolder<TripTicket>(parent, resLayout) {

    /**
     * A null item leaves the views as they were.
     */
    override fun bind(item: TripTicket?) {

        // A trip from Lyon to Paris shows the title "Lyon - Paris".
        item?.let {item->
            itemView.findViewById<TextView>(R.id.tv_trip_cities_name).text= item.departureStation.city+" - "+item.arrivalStation.city
            //seat tickets
            val adapter = TripViewPagerAdapter(item.seatTickets,context,seatTicketClickListener,pastTrip)
            itemView.findViewById<ViewPager>(R.id.rv_horizontal_tickets).adapter = adapter

            itemView.findViewById<DotsIndicator>(R.id.dots_indicator).setViewPager(itemView.findViewById(R.id.rv_horizontal_tickets))
        }

    }


    /**
     * A marker interface with no methods. TrackableTripClickListener extends it.
     */
    interface TripClickListener
}
