/*
 * View holder for one City row: it writes the city name into the row's text view and sends taps on
 * the row to the inherited listener.
 */
package com.eldelio.bluebus.bluebus_customer.features.stationsCities

import android.view.ViewGroup
import android.widget.TextView

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.dalderel.bluebuscustomer.data.model.City

class CitiesViewHolder(parent: ViewGroup?, resLayout: Int, itemClickListener: BaseSimpleClickableViewHolder.ItemClickListener?)
    : BaseSimpleClickableViewHolder<City>(parent, resLayout, itemClickListener) {

    override fun bind(item: City?) {
        // For a null item, null is passed to setText, leaving the text empty.
        itemView.findViewById<TextView>(R.id.city_name).setText(item?.cityName)
        // The click handler is set again on every bind.
        itemView.setOnClickListener { invokeListener() }
    }

}
