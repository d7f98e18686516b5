/*
 * Binds one row of a selector list, showing a station name for CityStationResponse items and
 * forwarding row taps to the click listener given to the holder.
 */
package com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet

import android.view.ViewGroup
import android.widget.TextView
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse

class SelectorViewHolder<T>(
    parent: ViewGroup, resLayout: Int,
    itemClickListener: BaseSimpleClickableViewHolder.ItemClickListener
) : BaseSimpleClickableViewHolder<T>(parent, resLayout, itemClickListener) {
    override fun bind(item: T) {
        // Items of any other type get no text from this bind.
        if (item is CityStationResponse) {
            itemView.findViewById<TextView>(R.id.city_name).text = item.showStationName()
        }
        itemView.setOnClickListener {
            invokeListener()
        }
    }
}
