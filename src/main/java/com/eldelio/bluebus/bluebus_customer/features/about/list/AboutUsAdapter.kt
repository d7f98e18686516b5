/*
 * Adapts a list of About items to a RecyclerView, building each holder from the item_about_us
 * layout and leaving the binding to AboutUsViewHolder.
 */
package com.eldelio.bluebus.bluebus_customer.features.about.list

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.model.About
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter

class AboutUsAdapter(aboutList: List<About>) : BaseSimpleRecyclerViewAdapter<About, AboutUsViewHolder>(aboutList){
    override fun getNewViewHolder(parent: ViewGroup, viewType: Int): AboutUsViewHolder {
        return AboutUsViewHolder(parent, R.layout.item_about_us)
    }
}
