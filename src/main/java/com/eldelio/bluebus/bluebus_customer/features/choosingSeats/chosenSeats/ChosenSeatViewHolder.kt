/*
 * Binds one Ticket into a chosen-seats row, filling the seat-number and seat-class texts from
 * resource format strings.
 */
package com.eldelio.bluebus.bluebus_customer.features.choosingSeats.chosenSeats

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleViewHolder
import com.dalderel.bluebuscustomer.data.model.Ticket

class ChosenSeatViewHolder(parent: ViewGroup, @LayoutRes resLayout: Int) :
    BaseSimpleViewHolder<Ticket>(parent, resLayout) {

    override fun bind(item: Ticket?) {
        // item is nullable, and the safe calls pass null on to String.format instead of skipping
        // the row, so a null ticket or seatClass still produces text.
        itemView.findViewById<TextView>(R.id.tv_seat_no).text =
            String.format(
                context.getString(R.string.seat_no_format),
                item?.seatNumber
            )
        itemView.findViewById<TextView>(R.id.tv_seat_class).text =
            String.format(
                context.getString(R.string.seat_class_format),
                item?.seatClass?.name
            )
    }

}
