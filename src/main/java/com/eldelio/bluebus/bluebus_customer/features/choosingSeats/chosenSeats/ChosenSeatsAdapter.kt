/*
 * Feeds a list of Ticket items to ChosenSeatViewHolder rows, leaving storage and binding to
 * BaseSimpleRecyclerViewAdapter.
 */
package com.eldelio.bluebus.bluebus_customer.features.choosingSeats.chosenSeats

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.dalderel.bluebuscustomer.data.model.Ticket

class ChosenSeatsAdapter(items: List<Ticket>) :
    BaseSimpleRecyclerViewAdapter<Ticket, ChosenSeatViewHolder>(items) {

    override fun getNewViewHolder(parent: ViewGroup, viewType: Int): ChosenSeatViewHolder {
        // Every row uses item_selected_seat_details, so viewType is ignored.
        return ChosenSeatViewHolder(parent, R.layout.item_selected_seat_details)
    }
}
