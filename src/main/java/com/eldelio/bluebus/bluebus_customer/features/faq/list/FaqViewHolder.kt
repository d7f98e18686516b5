/*
 * Binds one Faq to a row, shows or hides the answer by the item's isExpanded flag, and forwards
 * taps as adapter positions to the listener.
 */
package com.eldelio.bluebus.bluebus_customer.features.faq.list

import android.view.View
import android.view.ViewGroup

import com.eldelio.bluebus.bluebus_customer.common.model.Faq
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import kotlinx.android.synthetic.main.item_faq.view.*

class FaqViewHolder(
        parent: ViewGroup,
        resLayout: Int,
        itemClickListener: BaseSimpleClickableViewHolder.ItemClickListener
)
    : BaseSimpleClickableViewHolder<Faq>(parent, resLayout, itemClickListener) {

    override fun bind(item: Faq) {
        itemView.tv_faq_question.text = item.question
        itemView.tv_faq_answer.text = item.answer
        // Expanded rows show the answer and flip the arrow by 180 degrees. Collapsed rows use
        // GONE, so the hidden answer takes no space.
        if (item.isExpanded) {
            itemView.tv_faq_answer.visibility = View.VISIBLE
            itemView.iv_expansion_arrow.rotation = 180F
        } else {
            itemView.tv_faq_answer.visibility = View.GONE
            itemView.iv_expansion_arrow.rotation = 0F
        }
        // The listener is set again on each bind. It reads adapterPosition at tap time, not at
        // bind time, so a moved row reports its current position.
        itemView.setOnClickListener {
            mItemClickListener?.onItemClicked(adapterPosition)
        }
    }
}
