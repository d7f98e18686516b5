/*
 * Supplies a recycler adapter over a list of Faq items. It inflates R.layout.item_faq for each row
 * and hands every new FaqViewHolder the same click listener, so all row taps report back to one
 * owner.
 */
package com.eldelio.bluebus.bluebus_customer.features.faq.list

import android.view.ViewGroup

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.model.Faq
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder

class FaqRecyclerAdapter(faqsList: List<Faq>, private val itemClickListener: BaseSimpleClickableViewHolder.ItemClickListener) :
        BaseSimpleRecyclerViewAdapter<Faq, FaqViewHolder>(faqsList) {

    override fun getNewViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        return FaqViewHolder(parent, R.layout.item_faq, itemClickListener)
    }
}
