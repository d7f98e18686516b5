/*
 * Adapts a list of any item type to city-station rows, handing every SelectorViewHolder the same
 * click listener so taps from all rows report to one place; a null list is passed straight to the
 * base adapter.
 */
package com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder

class SelectorAdapter<T>(
    items: MutableList<T>?,
    clickListener: BaseSimpleClickableViewHolder.ItemClickListener,
) : BaseSimpleRecyclerViewAdapter<T, SelectorViewHolder<T>>(items) {
    private val mClickListener = clickListener


    override fun getNewViewHolder(parent: ViewGroup, viewType: Int): SelectorViewHolder<T> {
        return SelectorViewHolder(parent, R.layout.item_stations_city, mClickListener)
    }
}
