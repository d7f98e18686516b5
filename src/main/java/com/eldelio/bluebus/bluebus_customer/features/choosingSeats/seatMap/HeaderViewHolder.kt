/*
 * Shows a seat-map section header by writing its headerTitle into one TextView.
 */
package com.eldelio.bluebus.bluebus_customer.features.choosingSeats.seatMap

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleViewHolder
import com.dalderel.bluebuscustomer.data.model.SeatMapComponent
import com.dalderel.bluebuscustomer.data.model.SeatMapHeader

class HeaderViewHolder(parent: ViewGroup, @LayoutRes resLayout: Int) :
    BaseSimpleViewHolder<SeatMapComponent>(parent, resLayout) {

    /**
     * The cast assumes a SeatMapHeader; SeatMapRVAdapter routes every non-SeatMapNode item here,
     * so any other component, or null, makes bind throw.
     */
    override fun bind(item: SeatMapComponent?) {

        (item as SeatMapHeader).let {
            itemView.findViewById<TextView>(R.id.tv_class_name).text = it.headerTitle
        }
    }

}
