package com.eldelio.bluebus.bluebus_customer.features.summary.seats_dialog

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleViewHolder
import com.dalderel.bluebuscustomer.data.model.SeatTicket

class SeatViewHolder(
    viewGroup: ViewGroup,
    @LayoutRes layout: Int
) : BaseSimpleViewHolder<SeatTicket>(viewGroup, layout) {
    /**
     * Shows the seat label formatted with the number, for example "Seat 12". The seat class is
     * shown as given.
     */
    override fun bind(item: SeatTicket) {
        itemView.apply {
            findViewById<TextView>(R.id.tv_seat_number).text =
                context.getString(R.string.title_seat, item.seatNumber)
            findViewById<TextView>(R.id.tv_seat_class).text = item.seatClass
        }
    }
}
