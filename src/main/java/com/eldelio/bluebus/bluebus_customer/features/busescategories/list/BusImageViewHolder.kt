/*
 * Shows one carousel image. bind treats the Int item as a drawable resource id and resolves it
 * through ContextCompat against the item view's context.
 */
package com.eldelio.bluebus.bluebus_customer.features.busescategories.list

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleViewHolder

class BusImageViewHolder(group: ViewGroup?, layout: Int) : BaseSimpleViewHolder<Int>(group, layout) {
     override fun bind(busImage: Int) {
        itemView.findViewById<ImageView>(R.id.iv_bus_image).setImageDrawable(
            ContextCompat.getDrawable(itemView.context,
                busImage))
     }
}
