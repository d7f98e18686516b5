/*
 * Adapter for the image carousel. Its items are drawable resource ids, each bound by a
 * BusImageViewHolder inflated from item_bus_image.
 */
package com.eldelio.bluebus.bluebus_customer.features.busescategories.list

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter

class NewBusImagesAdapter(images: List<Int>) : BaseSimpleRecyclerViewAdapter<@JvmSuppressWildcards Int, BusImageViewHolder>(images) {
    override fun getNewViewHolder(parent: ViewGroup?, viewType: Int): BusImageViewHolder {
        return BusImageViewHolder(parent, R.layout.item_bus_image)
    }

}
