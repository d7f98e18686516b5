/*
 * Shows a mixed list of seat-map components in one RecyclerView. Each position is classed by
 * runtime type, and the view type picks the holder: seat nodes become clickable SeatMapViewHolder
 * cells that share seatToBeChanged and the click listener, and everything else becomes a
 * HeaderViewHolder.
 */
package com.eldelio.bluebus.bluebus_customer.features.choosingSeats.seatMap

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleViewHolder
import com.dalderel.bluebuscustomer.data.model.SeatMapComponent
import com.dalderel.bluebuscustomer.data.model.SeatMapNode

class SeatMapRVAdapter(
    private val seatToBeChanged: String?, items: List<SeatMapComponent>,
    val itemClickListener: BaseSimpleClickableViewHolder.ItemClickListener
) : BaseSimpleRecyclerViewAdapter<SeatMapComponent, BaseSimpleViewHolder<SeatMapComponent>>(items) {

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is SeatMapNode)
            NODE_VIEW_TYPE
        else
            HEADER_VIEW_TYPE

    }

    override fun getNewViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseSimpleViewHolder<SeatMapComponent> {
        return if (viewType == NODE_VIEW_TYPE)
            SeatMapViewHolder(seatToBeChanged, parent, R.layout.seat, itemClickListener)
        else
            HeaderViewHolder(parent, R.layout.item_seatmap_header)
    }

    companion object {
        /**
         * The two values only need to differ; getItemViewType and getNewViewHolder must use the
         * same constants.
         */
        const val NODE_VIEW_TYPE = 0
        const val HEADER_VIEW_TYPE = 1
    }
}
