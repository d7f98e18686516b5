/*
 * Binds one city to a card row, putting its name into a text view and loading its image
 * center-cropped into an image view. bg_blue_card is passed to the image loader along with the
 * image. A click anywhere on the row calls invokeListener from the base holder, which reaches the
 * fragment's position-based click lambda.
 */
package com.eldelio.bluebus.bluebus_customer.features.destinations

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.App
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.dalderel.bluebuscustomer.data.model.City

class DestinationViewHolder(
    parent: ViewGroup,
    @LayoutRes resLayout: Int = R.layout.item_destination,
    itemClickListener: BaseSimpleClickableViewHolder.ItemClickListener
) : BaseSimpleClickableViewHolder<City>(parent, resLayout, itemClickListener)
{

    override fun bind(item: City) {
        // A view holds one click listener, so re-binding a recycled holder replaces the old
        // listener rather than stacking a second.
        itemView.setOnClickListener { invokeListener() }
        itemView.findViewById<TextView>(R.id.tv_destination_name).text = item.cityName
        App.getImageLoadingService().loadImageCenterCrop(
            context,
            item.cityImage,
            itemView.findViewById<ImageView>(R.id.iv_destination),
            R.drawable.bg_blue_card
        )
    }
}
