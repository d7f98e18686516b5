/*
 * Feeds Android Paging with notifications fetched from the presenter's repository, keyed by page
 * number starting at 1. Each load runs the repo call through a presenter transformer and hands the
 * page to the paging callback. It adds the subscription to the presenter's
 * destroyCompositeDisposable. Appending and prepending also post LOADING and LOADED to the
 * networkState LiveData that the factory shares across sources. Failures go to an
 * ApolloErrorConsumer built from the presenter's view and logging service.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.Notification
import com.dalderel.bluebuscustomer.data.model.response.NotificationsResponse

import io.reactivex.functions.Consumer

class NotificationsDataSource(private val notificationsPresenter: NotificationsPresenter, private val networkState: MutableLiveData<NetworkState>) : PageKeyedDataSource<Int, Notification>() {

    companion object {
        /**
         * Size asked for on the first page only; later pages use the size paging requests.
         */
        const val PAGE_SIZE = 10
        private const val FIRST_PAGE = 1
    }

    /**
     * Always fetches page 1 with PAGE_SIZE items, whatever size paging asks for, and uses the
     * loading variant of the transformer. The previous key is null, so nothing is ever loaded
     * before page 1, and the next key handed on is 2.
     */
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Notification>) {
        notificationsPresenter.notificationsRepo.getNotifications(PAGE_SIZE, FIRST_PAGE)
                .compose(notificationsPresenter.getSemaphoreIOLoadingTransformers<NotificationsResponse>())
                .subscribe(Consumer { response: NotificationsResponse -> callback.onResult(response.notifications, null, FIRST_PAGE + 1) },
                        ApolloErrorConsumer(notificationsPresenter.view, notificationsPresenter.publicLoggingService))
                .addTo(notificationsPresenter.destroyCompositeDisposable)
    }

    /**
     * A null next key tells paging the list is complete: key 3 with hasMorePages gives 4, without
     * it null. LOADED is posted on error as well, so the loading state does not stay set.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Notification>) {
        notificationsPresenter.notificationsRepo.getNotifications(params.requestedLoadSize, params.key)
                .compose(notificationsPresenter.getSemaphoreIoTransformer<NotificationsResponse>())
                .doOnSubscribe { networkState.postValue(NetworkState.LOADING) }
                .doOnError { networkState.postValue(NetworkState.LOADED) }
                .subscribe(Consumer { response: NotificationsResponse ->
                    val nextKey = if (response.hasMorePages) (params.key + 1) else null
                    callback.onResult(response.notifications, nextKey)
                    networkState.postValue(NetworkState.LOADED)
                }, ApolloErrorConsumer(notificationsPresenter.view, notificationsPresenter.publicLoggingService))
                .addTo(notificationsPresenter.destroyCompositeDisposable)
    }

    /**
     * Fetches the page before the first one held, stopping at page 1: key 2 gives 1, key 1 gives
     * null.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Notification>) {
        notificationsPresenter.notificationsRepo.getNotifications(params.requestedLoadSize, params.key)
                .compose(notificationsPresenter.getSemaphoreIoTransformer<NotificationsResponse>())
                .doOnSubscribe { networkState.postValue(NetworkState.LOADING) }
                .subscribe(Consumer { response: NotificationsResponse ->
                    val previousKey = if (params.key > 1) (params.key - 1) else null
                    callback.onResult(response.notifications, previousKey)
                    networkState.postValue(NetworkState.LOADED)
                }, ApolloErrorConsumer(notificationsPresenter.view, notificationsPresenter.publicLoggingService))
                .addTo(notificationsPresenter.destroyCompositeDisposable)
    }

}
