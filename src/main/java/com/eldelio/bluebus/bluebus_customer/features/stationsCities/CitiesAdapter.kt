/*
 * Recycler adapter that shows City items, creating a CitiesViewHolder for each row from
 * item_stations_city. The click listener given here is passed into every holder it creates.
 */
package com.eldelio.bluebus.bluebus_customer.features.stationsCities

import android.view.ViewGroup

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.dalderel.bluebuscustomer.data.model.City

class CitiesAdapter(items: List<City>?, private val mClickListener: BaseSimpleClickableViewHolder.ItemClickListener)
    : BaseSimpleRecyclerViewAdapter<City, CitiesViewHolder>(items) {

    /**
     * Every view type gets the same holder and layout; viewType is ignored.
     */
    override fun getNewViewHolder(parent: ViewGroup?, viewType: Int): CitiesViewHolder {
        return CitiesViewHolder(parent, R.layout.item_stations_city, mClickListener)
    }
}
