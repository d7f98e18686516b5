/*
 * Callbacks the FAQ presenter uses to deliver the list, redraw one row by index, and scroll to it.
 */
package com.eldelio.bluebus.bluebus_customer.features.faq

import com.eldelio.bluebus.bluebus_customer.common.model.Faq
import com.eldelio.bootstrap.mvp.view.base.IView

interface IFaqView: IView {
    fun onFaqLoaded(faqList: List<Faq>)
    fun notifyItemChanged(index: Int)
    fun onItemPressed(index: Int)
}
