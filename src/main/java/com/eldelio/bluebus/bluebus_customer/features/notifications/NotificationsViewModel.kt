/*
 * Builds a notifications paged list from a data source factory that receives the presenter and
 * networkState, loading pages of ten with placeholders off. refresh invalidates the factory's
 * current data source so the list reloads.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.dalderel.bluebuscustomer.data.model.Notification

class NotificationsViewModel(notificationsPresenter: NotificationsPresenter) : ViewModel() {

    private val liveDataSource: LiveData<NotificationsDataSource>
    val notificationsPagedList: LiveData<PagedList<Notification>>
    val networkState = MutableLiveData<NetworkState>()
    val refreshState = MutableLiveData<NetworkState>()

    init{
        val notificationsDataSourceFactory = NotificationsDataSourceFactory(notificationsPresenter, networkState)
        liveDataSource = notificationsDataSourceFactory.notificationsLiveDataSource as LiveData<NotificationsDataSource>

        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10)
            .build()

       notificationsPagedList = LivePagedListBuilder<Int,Notification>(notificationsDataSourceFactory,config).build()
    }

    fun refresh(){
        // While the live source holds no data source yet, the safe call makes refresh do nothing;
        // otherwise invalidation makes the paged list ask the factory for a fresh source.
        liveDataSource.value?.invalidate()
    }
}
