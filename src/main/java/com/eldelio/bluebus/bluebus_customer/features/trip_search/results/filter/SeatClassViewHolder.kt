/*
 * Binds one seat class row: its name, plus one icon per facility inflated into a wrapping flexbox.
 * A tap anywhere on the row goes to the click listener given at construction. SeatClassesAdapter
 * creates these holders with the item_class layout.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.flexbox.FlexboxLayout
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.App
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder.ItemClickListener
import com.dalderel.bluebuscustomer.data.model.response.SeatClass

class SeatClassViewHolder(parent: ViewGroup, @LayoutRes id: Int, itemClickListener: ItemClickListener) :
    BaseSimpleClickableViewHolder<SeatClass>(parent, id, itemClickListener) {

    override fun bind(item: SeatClass) {
        itemView.findViewById<TextView>(R.id.tv_degree_name).text = item.name

        val inflater = itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With no facilities the flexbox is only hidden, not cleared. The else branch clears it
        // first because a recycled holder still carries the icons of its previous item, and new
        // icons would pile up after them.
        if(item.facilities.isEmpty()){
            itemView.findViewById<FlexboxLayout>(R.id.fl_facilities).visibility = View.GONE
        }else{
            itemView.findViewById<FlexboxLayout>(R.id.fl_facilities).visibility = View.VISIBLE
            itemView.findViewById<FlexboxLayout>(R.id.fl_facilities).removeAllViews()
            item.facilities.forEach {
                // Inflating with a null root drops the root layout attributes of
                // item_class_facility, so addView gives each icon the flexbox's default layout
                // params.
                val view = inflater.inflate(R.layout.item_class_facility, null) as FrameLayout

                // The image loader is reached through the application object, so this cast throws
                // ClassCastException if the application is not App.
                itemView.context.applicationContext.run { this as App }
                    .activityEnvironmentComponent.activityEnvironment().imageLoadingService
                    .loadImage(itemView.context, it.icon, view.findViewById<ImageView>(R.id.iv_facility))

                itemView.findViewById<FlexboxLayout>(R.id.fl_facilities).addView(view)
            }
        }

        // The listener is on the whole itemView, so a tap anywhere on the row reports the
        // selection.
        itemView.setOnClickListener {
            invokeListener()
        }
    }
}
