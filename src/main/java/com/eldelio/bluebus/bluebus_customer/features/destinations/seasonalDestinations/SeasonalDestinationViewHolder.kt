/*
 * Binds one City to a seasonal-destination row by showing its name, its seasonal price and a
 * center-cropped image loaded by the app's image service, with bg_blue_card passed to the loader.
 * The price is formatted with the device's default locale through the price_format string
 * resource. Taps on the row go through invokeListener to the click listener given at construction.
 */
package com.eldelio.bluebus.bluebus_customer.features.destinations.seasonalDestinations

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.App
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.dalderel.bluebuscustomer.data.model.City
import java.util.Locale

 class SeasonalDestinationViewHolder(parent: ViewGroup, @LayoutRes resLayout: Int=R.layout.item_seasonal_destination, itemClickListener: BaseSimpleClickableViewHolder.ItemClickListener) :
    BaseSimpleClickableViewHolder<City>(parent, resLayout, itemClickListener) {

    override fun bind(item: City) {
        // Set on every bind, so a recycled row replaces the listener it had for its previous item.
        itemView.setOnClickListener { invokeListener() }
        itemView.findViewById<TextView>(R.id.tv_destination_name).text = item.cityName
        itemView.findViewById<TextView>(R.id.tv_destination_price).text =  String.format(Locale.getDefault(), getContext().getString(R.string.price_format), item.seasonalPrice)
        App.getImageLoadingService()
            .loadImageCenterCrop(getContext(), item.cityImage, itemView.findViewById<ImageView>(R.id.iv_destination),
                R.drawable.bg_blue_card)
    }
}
