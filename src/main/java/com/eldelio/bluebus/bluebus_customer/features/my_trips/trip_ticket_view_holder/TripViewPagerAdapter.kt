/*
 * Supplies one pager page per SeatTicket. Each page inflates item_new_ticket, fills its
 * TicketCustomView with the trip's stations, date and times, and sends button clicks to
 * SeatTicketClickListener. The page root view is itself the key object: instantiateItem adds it to
 * the container and returns it, isViewFromObject compares by identity, and destroyItem removes it
 * again. The cancel and edit row appears only for paid tickets on trips that are not past.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips.trip_ticket_view_holder

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager.widget.PagerAdapter
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.custom_views.TicketCustomView
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.type.TicketStatus

class TripViewPagerAdapter(
    private val items: List<SeatTicket>,
    private val context: Context?,
    val seatTicketClickListener: SeatTicketClickListener,
    val pastTrip: Boolean
) : PagerAdapter() {

    /**
     * Set once in init from the context's layout inflater service and used for every page.
     */
    var mLayoutInflater: LayoutInflater?

    init {
        mLayoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // A page matches only the exact view that instantiateItem returned. The cast expects the
        // inflated root to be a LinearLayout.
        return view === obj as LinearLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Not attached on inflate, because the view is added to the container explicitly just
        // before it is returned.
        val itemView = mLayoutInflater!!.inflate(R.layout.item_new_ticket, container, false)

        val ticket_city = itemView.findViewById<TicketCustomView>(R.id.seat_ticket)

        val seatTicket = items[position]

        ticket_city.arrivalStation =
            seatTicket.referencedTrip.arrivalStation.cityStationName
        ticket_city.departureStation =
            seatTicket.referencedTrip.departureStation.cityStationName
        ticket_city.tripDate = seatTicket.referencedTrip.tripDate
        ticket_city.arrivalTime = seatTicket.referencedTrip.arrivalStation.time
        ticket_city.departureTime = seatTicket.referencedTrip.departureStation.time
        // Shows the size of the whole list, so with three seat tickets every one of the three
        // pages reads "3".
        ticket_city.findViewById<TextView>(R.id.tv_seats_number_value).text =
            items.size.toString()
        // Passes the full ticket list, not only the ticket on this page.
        ticket_city.findViewById<TextView>(R.id.tv_show_seats).setOnClickListener {
            seatTicketClickListener.onShowDetails(items)


        }
        // A paid ticket on an upcoming trip shows the actions. A paid ticket on a past trip, or a
        // ticket with any other status, hides them.
        val showActions = seatTicket.status == TicketStatus.PAID && !pastTrip

        ticket_city.findViewById<LinearLayoutCompat>(R.id.viewActions).visibility =
            if (showActions) {
                View.VISIBLE
            } else {
                View.GONE
            }

        ticket_city.findViewById<Button>(R.id.btn_cancel_ticket).setOnClickListener {
            seatTicketClickListener.onCancelTicketClicked(seatTicket)
        }
        ticket_city.findViewById<Button>(R.id.btn_edit_seat_ticket).setOnClickListener {
            seatTicketClickListener.onEditTicketClicked(seatTicket)
        }

        //set up view components
        seatTicket.referencedTrip.let { trip ->
            ticket_city.arrivalStation = trip.arrivalStation.cityStationName
            ticket_city.departureStation = trip.departureStation.cityStationName
            ticket_city.findViewById<TicketCustomView>(R.id.seat_ticket).tripDate =
                trip.tripDate

            ticket_city.findViewById<TicketCustomView>(R.id.seat_ticket).arrivalTime =
                ticket_city.arrivalTime
            ticket_city.findViewById<TicketCustomView>(R.id.seat_ticket).departureTime =
                ticket_city.departureTime
        }





        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the same root view that instantiateItem added.
        container.removeView(obj as LinearLayout)
    }

    /**
     * The show-details callback receives every seat ticket of the trip. The cancel and edit
     * callbacks receive the single ticket on the clicked page.
     */
    interface SeatTicketClickListener {
        fun onShowDetails(seatTicket: List<SeatTicket>)
        fun onCancelTicketClicked(seatTicket: SeatTicket)
        fun onEditTicketClicked(seatTicket: SeatTicket)
        fun onShareTicketClicked(ticket: SeatTicket)
        fun onSaveTicket(ticketImage: Bitmap, ticketImageId: String)
    }
}
