/*
 * Adapts a list of Genre groups to rows that each expand into their own list of cities. Every
 * holder it creates gets the same group click listener and the same city-selected callback, so a
 * city tap inside any row reaches onBannerSelected.
 */
package com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse

class ExpendablesSelectorAdapter(
    items: MutableList<Genre>,
    clickListener: BaseSimpleClickableViewHolder.ItemClickListener,
    private val onBannerSelected: (CityStationResponse) -> Unit,
) : BaseSimpleRecyclerViewAdapter<Genre, ExpendablesViewHolder>(items) {
    private val mClickListener = clickListener


    override fun getNewViewHolder(parent: ViewGroup, viewType: Int): ExpendablesViewHolder {
        return ExpendablesViewHolder(
            parent,
            R.layout.ite_expendable_group,
            onBannerSelected,
            mClickListener
        )
    }
}
