/*
 * Gives the base adapter one SeatViewHolder per row, each inflated from the item_seat layout, so
 * every SeatTicket in the given list appears as a single row.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary.seats_dialog

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.dalderel.bluebuscustomer.data.model.SeatTicket

class SeatsAdapter(
    list: List<SeatTicket>
) : BaseSimpleRecyclerViewAdapter<SeatTicket, SeatViewHolder>(list) {
    override fun getNewViewHolder(parent: ViewGroup, viewType: Int): SeatViewHolder =
        SeatViewHolder(parent, R.layout.item_seat)
}
