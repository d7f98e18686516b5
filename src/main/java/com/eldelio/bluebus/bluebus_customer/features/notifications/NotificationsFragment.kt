/*
 * Shows notifications as a paged list with swipe-to-refresh, driven by a NotificationsViewModel
 * built from the fragment's presenter. Each PagedList the view model emits gets a callback that
 * resubmits it to the adapter on every change. The network-state LiveData drives the adapter, and
 * the refresh-state LiveData drives the swipe spinner. Only the first load swaps the list for a
 * full-screen loader in showLoading and hideLoading, and each hideLoading ends the refresh state.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.Notification

import kotlinx.android.synthetic.main.fragment_notifications.*

class NotificationsFragment : BaseFragment<NotificationsPresenter>(), INotificationsView {

    private lateinit var viewModel: NotificationsViewModel
    private val notificationsAdapter = NotificationsAdapter()
    // Stays true until the first hideLoading, so only the first load hides the list behind
    // progress_loader.
    private var isInitialLoad = true
    // Set by a swipe and cleared, after scrolling to the top, once the next submitted list is
    // committed.
    private var isRefreshing: Boolean = false
    // A PagedList holds its callbacks weakly, so the shown list's callback is kept here: otherwise a
    // garbage collection drops it and the list's pages never reach the adapter.
    private var pagedListCallback: PagedList.Callback? = null

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // initAdapter must run first, because it assigns the lateinit viewModel that
        // initSwipeToRefresh observes.
        initAdapter()
        initSwipeToRefresh()
        BBEventsLogger.logScreeNameEvent("Notifications")
    }

    override fun getLayout(): Int {
        return R.layout.fragment_notifications
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): NotificationsPresenter {
        return NotificationsPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)
    }

    private fun initAdapter() {
        val viewModelFactory = NotificationsViewModelFactory(presenter)
        viewModel = ViewModelProvider(this, viewModelFactory).get(NotificationsViewModel::class.java)
        // Any changed, inserted or removed range resubmits the list and notifies that range. A
        // newly emitted list also resets the adapter's network state to LOADED.
        viewModel.notificationsPagedList.observe(this, Observer { notifications ->
            notifications.addWeakCallback(null, object : PagedList.Callback() {
                override fun onChanged(position: Int, count: Int) {
                    updateNotificationsList(notifications, position, count)
                }

                override fun onInserted(position: Int, count: Int) {
                    updateNotificationsList(notifications, position, count)
                }

                override fun onRemoved(position: Int, count: Int) {
                    updateNotificationsList(notifications, position, count)
                }
            }.also { pagedListCallback = it })
            notificationsAdapter.setNetworkState(NetworkState.LOADED)
        })
        viewModel.networkState.observe(this, Observer { networkState -> notificationsAdapter.setNetworkState(networkState) })
        rv_notifications.adapter = notificationsAdapter
    }

    fun updateNotificationsList(notifications: PagedList<Notification>, position: Int, count: Int) {
        // Runs on the UI thread whichever thread reports the change; the safe call skips the view
        // if it is already gone.
        requireActivity().runOnUiThread {
            rv_notifications?.visibility = View.VISIBLE
            // The commit callback runs after the adapter applies the list, so a refresh scrolls to
            // the top of the new contents.
            notificationsAdapter.submitList(notifications) {
                if (isRefreshing) {
                    rv_notifications.scrollToPosition(0)
                    isRefreshing = false
                }
            }
            notificationsAdapter.notifyItemRangeChanged(position, count)
        }
    }

    private fun initSwipeToRefresh() {
        viewModel.refreshState.observe(this, Observer { state -> swipe_refresh.isRefreshing = (state == NetworkState.LOADING) })
        swipe_refresh.setOnRefreshListener {
            isRefreshing = true
            viewModel.refresh()
        }
        // Requests a load at setup too, not only on swipe.
        viewModel.refresh()
    }

    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener?.showToolbar()
    }

    override fun showLoading() {
        requireActivity().runOnUiThread {
            if (isInitialLoad) {
                rv_notifications.visibility = View.GONE
                progress_loader.visibility = View.VISIBLE
            }
        }
    }

    override fun hideLoading() {
        requireActivity().runOnUiThread {
            if (isInitialLoad) {
                progress_loader?.visibility = View.GONE
                rv_notifications?.visibility = View.VISIBLE
                isInitialLoad = false
            }
            // Ends the refresh state, which the observer in initSwipeToRefresh turns into a
            // stopped spinner.
            viewModel.refreshState.postValue(NetworkState.LOADED)
        }
    }
}
