/*
 * Binds one About item into a row: title, body text and an image loaded from the item's drawable
 * resource id. The title is hidden for the row at adapter position 0 and shown for every other
 * row.
 */
package com.eldelio.bluebus.bluebus_customer.features.about.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.model.About
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleViewHolder

class AboutUsViewHolder (parent: ViewGroup, @LayoutRes resLayout: Int) :
    BaseSimpleViewHolder<About>(parent, resLayout){
    override fun bind(item: About) {
        item.let {
            itemView.findViewById<TextView>(R.id.tv_about_title).text = it.title
            itemView.findViewById<TextView>(R.id.tv_about_paragraph).text = it.body
            itemView.findViewById<ImageView>(R.id.iv_about_image).setImageDrawable(ContextCompat.getDrawable(context, it.image))
            if(adapterPosition == 0) {
                itemView.findViewById<TextView>(R.id.tv_about_title).visibility = View.GONE
            }else {
                // Setting VISIBLE again is needed because RecyclerView reuses holders, so a row
                // first bound at position 0 would otherwise keep its title hidden.
                itemView.findViewById<TextView>(R.id.tv_about_title).visibility = View.VISIBLE
            }

        }
    }
}
