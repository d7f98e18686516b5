/*
 * Turns a mutable list of trip tickets into summary rows. Each row is built from the
 * item_ticket_summary layout and wired to the one click listener passed in.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary

import android.view.ViewGroup

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.dalderel.bluebuscustomer.data.model.TripTicket

class TicketsSummaryAdapter(list: MutableList<TripTicket>, private val ticketSummaryClickListener: TicketSummaryViewHolder.TicketSummaryClickListener)
    : BaseSimpleRecyclerViewAdapter<TripTicket, TicketSummaryViewHolder>(list) {

    /**
     * viewType is ignored: every row uses the same holder and layout, and all holders share one
     * listener.
     */
    override fun getNewViewHolder(parent: ViewGroup, viewType: Int): TicketSummaryViewHolder {
        return TicketSummaryViewHolder(parent, R.layout.item_ticket_summary, ticketSummaryClickListener)
    }

}
