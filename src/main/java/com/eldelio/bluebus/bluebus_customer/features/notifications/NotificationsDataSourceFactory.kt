/*
 * Builds a new NotificationsDataSource whenever paging asks for one, every instance sharing the
 * same presenter and networkState LiveData. It posts the newest source to
 * notificationsLiveDataSource so observers can reach the current one.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.dalderel.bluebuscustomer.data.model.Notification

class NotificationsDataSourceFactory(private val notificationsPresenter: NotificationsPresenter, private val networkState: MutableLiveData<NetworkState>) : DataSource.Factory<Int, Notification>() {

    val notificationsLiveDataSource = MutableLiveData<NotificationsDataSource>()

    override fun create(): DataSource<Int, Notification> {
        val notificationDataSource = NotificationsDataSource(notificationsPresenter, networkState)
        notificationsLiveDataSource.postValue(notificationDataSource)
        return notificationDataSource
    }

}
