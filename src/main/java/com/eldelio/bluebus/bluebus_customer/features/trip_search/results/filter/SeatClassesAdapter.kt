/*
 * Creates SeatClassViewHolder rows from the item_class layout, and every holder shares the single
 * click listener passed in. List storage and binding come from BaseSimpleRecyclerViewAdapter.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results.filter

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder.ItemClickListener
import com.dalderel.bluebuscustomer.data.model.response.SeatClass

class SeatClassesAdapter(
    items: MutableList<SeatClass>,
    private val mClickListener: ItemClickListener
) : BaseSimpleRecyclerViewAdapter<SeatClass,SeatClassViewHolder>(items) {

    override fun getNewViewHolder(parent: ViewGroup, viewType: Int): SeatClassViewHolder {
        return SeatClassViewHolder(parent, R.layout.item_class,mClickListener)
    }
}
