/*
 * Binds one Genre group row that switches between a collapsed header and an expanded panel holding
 * the group's cities. A city tap is mapped from its position in the nested list back to a
 * CityStationResponse and passed to onBannerSelected.
 */
package com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse

class ExpendablesViewHolder(
    parent: ViewGroup, resLayout: Int, private val onBannerSelected: (CityStationResponse) -> Unit,
    itemClickListener: BaseSimpleClickableViewHolder.ItemClickListener
) : BaseSimpleClickableViewHolder<Genre>(parent, resLayout, itemClickListener) {

    override fun bind(item: Genre?) {
        itemView.findViewById<TextView>(R.id.tvCityExpanded).text = item!!.title
        itemView.findViewById<TextView>(R.id.tvCity).text = item.title
        // Every bind resets the row to collapsed, so a recycled holder never shows the previous
        // group's expanded state.
        itemView.findViewById<LinearLayoutCompat>(R.id.viewCollapced).visibility = View.VISIBLE
        itemView.findViewById<LinearLayoutCompat>(R.id.viewexpanded).visibility = View.GONE

        itemView.findViewById<LinearLayoutCompat>(R.id.viewCollapced).setOnClickListener {
            itemView.findViewById<LinearLayoutCompat>(R.id.viewCollapced).visibility = View.GONE
            itemView.findViewById<LinearLayoutCompat>(R.id.viewexpanded).visibility = View.VISIBLE
        }
        // Only the expanded icon collapses the row again; both listeners are reassigned on each
        // bind, replacing the ones set for the last group.
        itemView.findViewById<LinearLayoutCompat>(R.id.ivIconExpanded).setOnClickListener {
            itemView.findViewById<LinearLayoutCompat>(R.id.viewCollapced).visibility = View.VISIBLE
            itemView.findViewById<LinearLayoutCompat>(R.id.viewexpanded).visibility = View.GONE
        }
        // A new nested adapter is made on each bind; its click argument is the position in
        // item.items, so tapping the third city passes item.items[2].
        val threadTypeAdapter = SelectorAdapter(item.items) {
            onBannerSelected(item.items[it])
        }
        itemView.findViewById<RecyclerView>(R.id.rvCites).adapter = threadTypeAdapter


    }

}
