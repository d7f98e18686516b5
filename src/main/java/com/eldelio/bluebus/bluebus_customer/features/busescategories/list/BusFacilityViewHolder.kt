package com.eldelio.bluebus.bluebus_customer.features.busescategories.list

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.model.BusCategoryFacility
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleViewHolder

class BusFacilityViewHolder(group: ViewGroup?, layout: Int) : BaseSimpleViewHolder<BusCategoryFacility>(group, layout) {

    /**
     * The item is asserted non-null, so a null item throws NullPointerException. iconRes is used as a
     * drawable resource id.
     */
    override fun bind(item: BusCategoryFacility?) {
        itemView.findViewById<ImageView>(R.id.iv_bus_facility)
            .setImageResource(item!!.iconRes)
        itemView.findViewById<TextView>(R.id.tv_bus_facility)
            .setText(item.title)
    }
}
