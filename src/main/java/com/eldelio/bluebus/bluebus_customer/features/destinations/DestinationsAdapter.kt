/*
 * Backs both destination lists with one adapter class whose row kind is fixed at construction.
 * getItemViewType returns displayMode for every position, so each instance has a single view type.
 * getNewViewHolder turns SEASONAL into a SeasonalDestinationViewHolder and any other value,
 * NOT_SEASONAL included, into a DestinationViewHolder. The same click listener goes to every
 * holder.
 */
package com.eldelio.bluebus.bluebus_customer.features.destinations

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.features.destinations.seasonalDestinations.SeasonalDestinationViewHolder
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleViewHolder
import com.dalderel.bluebuscustomer.data.model.City

class DestinationsAdapter(
    items: List<City>,
    val itemClickListener: BaseSimpleClickableViewHolder.ItemClickListener,
    val displayMode: Int
) : BaseSimpleRecyclerViewAdapter<City, BaseSimpleViewHolder<City>>(items) {

    override fun getItemViewType(position: Int) = displayMode

    override fun getNewViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseSimpleViewHolder<City> =
        if (viewType == DestinationFragment.SEASONAL)
            /**
             * The named argument skips the layout parameter, so each holder uses its default
             * layout.
             */
            SeasonalDestinationViewHolder(
                parent,
                itemClickListener = itemClickListener
            )
        else
            DestinationViewHolder(
                parent,
                itemClickListener = itemClickListener
            )
}
