/*
 * Binds one trip ticket into a summary row: stations, times, trip number, seat count and prices.
 * It also forwards row clicks to the listener as row indexes. A non-null toBePaid puts the row
 * into a payable mode that shows deduction and original price and hides the edit and delete
 * actions. Otherwise the plain total is shown with both actions available.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.widget.setAllOnClickListener
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.dalderel.bluebuscustomer.data.model.TripTicket

class TicketSummaryViewHolder(viewGroup: ViewGroup, layout: Int, private val ticketSummaryClickListener: TicketSummaryClickListener) :
    BaseSimpleClickableViewHolder<TripTicket>(viewGroup, layout, ticketSummaryClickListener) {

    /**
     * Each branch sets the visibility of every view it touches, because a recycled holder may
     * still show the other state.
     */
    override fun bind(tripTicket: TripTicket) {
        itemView.findViewById<TextView>(R.id.tv_arrival_station).text=tripTicket.arrivalStation.cityStationName
        itemView.findViewById<TextView>(R.id.tv_departure_station).text=tripTicket.departureStation.cityStationName
        itemView.findViewById<TextView>(R.id.tv_trip_date_value).text=tripTicket.tripDate

        itemView.findViewById<TextView>(R.id.tv_arrival_date).text=tripTicket.arrivalStation.time
        itemView.findViewById<TextView>(R.id.tv_departure_date).text=tripTicket.departureStation.time
        itemView.findViewById<TextView>(R.id.tv_trip_number_value).text=tripTicket.tripNumber
        // Shows the count of seat tickets, so three seats display as 3.
        itemView.findViewById<TextView>(R.id.tv_seats_number_value).text=tripTicket.seatTickets.size.toString()

        itemView.findViewById<Group>(R.id.group_seats_number).setAllOnClickListener {
            // adapterPosition is read when the click happens, not when bind runs, so the index
            // follows later moves of the row.
            ticketSummaryClickListener.onOpenSeatsNumber(adapterPosition)
        }
        itemView.findViewById<TextView>(R.id.tv_edit_ticket).setOnClickListener {
            ticketSummaryClickListener.onEditTicket(adapterPosition)
        }
        itemView.findViewById<TextView>(R.id.tv_delete_ticket).setOnClickListener {
            ticketSummaryClickListener.onDeleteTicket(adapterPosition)
        }

        // Strike through the old total only when it differs from the current one
        if (tripTicket.oldTotalPrice != null && tripTicket.oldTotalPrice != 0.0 && tripTicket.oldTotalPrice != tripTicket.total){
            // Example: an old total of 120.0 against a total of 100.0 shows 120.0 struck through,
            // while null, 0.0 or 100.0 hides it.
            itemView.findViewById<TextView>(R.id.tv_old_total).visibility = View.VISIBLE
            // The OR keeps any paint flags the view already has and adds only strike-through.
            itemView.findViewById<TextView>(R.id.tv_old_total).paintFlags = itemView.findViewById<TextView>(R.id.tv_old_total).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemView.findViewById<TextView>(R.id.tv_old_total).text = String.format(itemView.context.getString(R.string.price_format), tripTicket.oldTotalPrice)
        }else{
            // INVISIBLE keeps the view's space in the layout, so neighbouring views do not shift
            // when there is no old price.
            itemView.findViewById<TextView>(R.id.tv_old_total).visibility = View.INVISIBLE
        }

        // When toBePaid is present, the total line shows toBePaid and the original total moves to
        // its own field.
        if (tripTicket.toBePaid != null) {
            itemView.findViewById<Group>(R.id.group_amount_payable).visibility = View.VISIBLE
            // The payable line shows deductionAmount, not toBePaid.
            itemView.findViewById<TextView>(R.id.tv_amount_payable_value).text =
                itemView.context.getString(R.string.price_format, tripTicket.deductionAmount)

            itemView.findViewById<TextView>(R.id.tv_original_ticket_price_value).text=itemView.context.getString(R.string.price_format, tripTicket.total)

            // Hiding both actions stops a row in payable mode from being edited or deleted from
            // this screen.
            itemView.findViewById<TextView>(R.id.tv_delete_ticket).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_edit_ticket).visibility = View.GONE

            itemView.findViewById<TextView>(R.id.tv_total_value).text = String.format(itemView.context.getString(R.string.price_format), tripTicket.toBePaid)
        }else{
            // The group and both actions are reset explicitly, since this holder may have been
            // bound to a payable ticket before.
            itemView.findViewById<Group>(R.id.group_amount_payable).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_delete_ticket).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_edit_ticket).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_total_value).text = String.format(itemView.context.getString(R.string.price_format), tripTicket.total)
        }
    }

    /**
     * Every callback gets the holder's adapter position at click time.
     */
    interface TicketSummaryClickListener : BaseSimpleClickableViewHolder.ItemClickListener {
        fun onOpenSeatsNumber(index: Int)
        fun onEditTicket(index: Int)
        fun onDeleteTicket(index: Int)
    }

}
