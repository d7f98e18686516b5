/*
 * FAQ screen view. A swipe-to-refresh asks the presenter to reload, and each loaded list builds a
 * new FaqRecyclerAdapter whose item clicks go back to the presenter's onFaqSelected along with
 * that same list. The presenter then changes the expanded flags and calls notifyItemChanged and
 * onItemPressed here to redraw rows and scroll. While loading, the list is hidden and the progress
 * bar is shown. hideLoading reverses this and also stops the refresh spinner.
 */
package com.eldelio.bluebus.bluebus_customer.features.faq

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.model.Faq
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bluebus.bluebus_customer.features.faq.list.FaqRecyclerAdapter
import com.eldelio.bootstrap.environment.PresenterEnvironment

class FaqFragment: BaseFragment<FaqPresenter>(), IFaqView {

    override fun getLayout(): Int = R.layout.fragment_faq

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): FaqPresenter = FaqPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)

    override fun onCreateInit(savedInstanceState: Bundle?) {

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { presenter.getFaqs() }
        BBEventsLogger.logScreeNameEvent("FAQS")
    }

    override fun onStart() {
        super.onStart()

        mFragmentNavigationListener?.showToolbar()
    }

    override fun onFaqLoaded(faqList: List<Faq>) {
        setupRecyclerView(faqList)
    }

    override fun onItemPressed(index: Int) {
        requireView().findViewById<RecyclerView>(R.id.faq_recycler_view).smoothScrollToPosition(index)
    }

    override fun showLoading(){
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the list's space in the layout while the progress bar
        // shows.
        requireView().findViewById<RecyclerView>(R.id.faq_recycler_view).visibility = View.INVISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.faq_recycler_view).visibility = View.VISIBLE
        // Clears the pull-to-refresh spinner started by a swipe, which would otherwise keep
        // spinning after the reload.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    /**
     * Assigned only in setupRecyclerView, so calling notifyItemChanged before the first load
     * throws UninitializedPropertyAccessException.
     */
    lateinit var  adapter: FaqRecyclerAdapter

    override fun notifyItemChanged(index: Int) = adapter.notifyItemChanged(index)

    private fun setupRecyclerView(faqsList: List<Faq>){
        // The click lambda captures this faqsList, so the presenter's index and the expanded flags
        // it changes refer to the exact list this adapter displays.
        adapter = FaqRecyclerAdapter(faqsList) {index -> presenter.onFaqSelected(faqsList, index)}

        requireView().findViewById<RecyclerView>(R.id.faq_recycler_view).adapter = adapter
    }
}
