/*
 * Runs the trip search screen's start-up checks as one chain. It creates a cart token, then
 * compares the server's current version code with this build's, and fetches unpaid orders only
 * when no update is pending. The first unpaid order found is kept so that cancelPendingOrder can
 * cancel it later. Every subscription is added to destroyCompositeDisposable.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.parameters

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.CitiesPresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bluebus.bluebus_customer.common.rest.error.DefaultRetrofitError
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.Order
import com.dalderel.bluebuscustomer.data.model.response.BuildSettings
import com.dalderel.bluebuscustomer.data.model.response.CanceledOrderResponse
import com.dalderel.bluebuscustomer.data.model.response.CreateCartResponse
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo
import com.dalderel.bluebuscustomer.data.repo.order.OrderRepo

import io.reactivex.functions.Consumer

/**
 * Both repositories default to instances built from environment.repoEnvironment, so callers can
 * pass their own in place of them.
 */
class TripSearchPresenter(view: ITripSearch,
                          environment: BlueBusPresenterEnvironment,
                          val ordersRepo: OrderRepo = OrderRepo(environment.repoEnvironment)
    , val cartRepo: CartRepo = CartRepo(environment.repoEnvironment)
) : CitiesPresenter<ITripSearch>(view, environment) {

    /**
     * This is assigned only when getPendingOrdersIfExist receives a non-empty list, and reading it
     * earlier throws UninitializedPropertyAccessException. So cancelPendingOrder must only run
     * after showOrderExists has been called.
     */
    private lateinit var pendingUnpaidOrder: Order

    /**
     * This is the entry point of the chain. The token response is not read: success only starts
     * the version check, and an error ends the chain in ApolloErrorConsumer.
     */
    fun getCartToken() {
        cartRepo.createCartToken()
                .compose(getSemaphoreIOLoadingTransformers())
                .subscribe(Consumer<CreateCartResponse> { m: CreateCartResponse ->
                    getCurrentVersionCode()
                }, ApolloErrorConsumer(view, loggingService))
                .addTo(destroyCompositeDisposable)
    }

    private fun getCurrentVersionCode() {

        cartRepo.getCurrentVersionCode()
                .compose(getSemaphoreIOLoadingTransformers())
                .subscribe(Consumer<BuildSettings> { m: BuildSettings ->
                    // 28 is the version code of this build
                    if (28 < m.currentCode) {
                        view.showPendingUpdates()
                    } else {
                        getPendingOrdersIfExist()
                    }
                }, ApolloErrorConsumer(view, loggingService))
                .addTo(destroyCompositeDisposable)
    }


    private fun getPendingOrdersIfExist() {
        ordersRepo.getPendingOrdersIfExist()
                .compose(getSemaphoreIoTransformer())
                .subscribe(Consumer<List<*>?> { m: List<*>? ->
                    val list = m.orEmpty()
                    if (list.isNotEmpty()) {
                        // Only the first order is stored and shown, and the rest are ignored. The
                        // list is untyped, so the element is cast to Order.
                        pendingUnpaidOrder = list.first() as Order
                        view.showOrderExists(pendingUnpaidOrder)
                    }
                }, ApolloErrorConsumer(view, loggingService))
                .addTo(destroyCompositeDisposable)
    }

    fun cancelPendingOrder() {
        // The action loading indicator appears on subscribe and is hidden after either success or
        // error. Stream errors go to DefaultRetrofitError instead of ApolloErrorConsumer.
        ordersRepo.cancelUnpaidOrder(pendingUnpaidOrder.orderNumber)
                .compose(getSemaphoreIoTransformer())
                .doOnSubscribe({ view.showActionLoading() })
                .doAfterTerminate({ view.hideActionLoading() })
                .subscribe({
                    // A response that arrives with status false is shown as an unknown error here,
                    // not through the error consumer.
                    m: CanceledOrderResponse ->
                    if (m.status) {
                        view.showPendingOrderCanceled()
                    } else {
                        view.onShowUnknownError()
                    }

                }, DefaultRetrofitError(view, loggingService))
                .addTo(destroyCompositeDisposable)
    }


}
