/*
 * Shows one of three trip ticket lists and keeps the cart in step with the shared ReservationRepo
 * cart token. The mode given at construction picks which repo query fetchAllListItems returns. For
 * past trips, the year can be changed later to reload the list. On every resume the cart is read,
 * and a token is created first if none exists; the cart then goes to the view as a ticket count.
 * clearCart empties the cart and only then asks for a seat ticket's deducted amount. All
 * subscriptions go into destroyCompositeDisposable.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips

import android.os.Bundle
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BaseSingleListPresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.data.model.TripTicket
import com.dalderel.bluebuscustomer.data.model.response.CreateCartResponse
import com.dalderel.bluebuscustomer.data.model.response.DeductedAmountResponse
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo
import com.dalderel.bluebuscustomer.data.repo.customerTickets.CustomerTicketsRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class CustomerTripsPresenter(view: ICustomerTripsView, presenterEnvironment: BlueBusPresenterEnvironment,
                             private val tripsViewMode:Int, private var fetchYear:String?,
                             private val customerTicketsRepo: CustomerTicketsRepo = CustomerTicketsRepo(presenterEnvironment.repoEnvironment),
                             private val cartRepo:CartRepo= CartRepo(presenterEnvironment.repoEnvironment)
) :
        BaseSingleListPresenter<TripTicket, ICustomerTripsView>(view, presenterEnvironment) {
    override fun start() {
        super.start()
        loadFromScratch()
    }

    override fun resume() {
        super.resume()
        // This runs on each resume, so the cart count is refreshed every time; the cart can't be
        // read without a token, so one is created first.
        if(ReservationRepo.cartToken != null)
            getCart()
        else
            getCartToken()
    }
    private fun getCart() {
        // The !! needs ReservationRepo.cartToken to be non-null here. resume checks it, and
        // getCartToken calls this only after createCartToken succeeds.
        cartRepo.getCart(ReservationRepo.cartToken!!)
                .compose(getIoTransformer<Cart>())
                .subscribe({ r ->
                    view.showCartTicketsCount(r)
                }, ApolloErrorConsumer(view, loggingService))
                .addTo(destroyCompositeDisposable)
    }

    private fun getCartToken() {

        cartRepo.createCartToken()
                .compose(getSemaphoreIOLoadingTransformers<CreateCartResponse>())
                .subscribe({
                    // The CreateCartResponse is ignored; the cart is read with whatever
                    // ReservationRepo.cartToken holds at this point.
                    getCart()
                }, ApolloErrorConsumer(view, loggingService))
                .addTo(destroyCompositeDisposable)
    }

    override fun fetchAllListItems(): Observable<out List<TripTicket>> {
        loggingService.d("CustomerTicketsRepo","presenterMode ${tripsViewMode}")
        // 0 = current, 1 = upcoming, 2 = past
        return  when(tripsViewMode){
            0->customerTicketsRepo.getCurrentTickets()
            1->customerTicketsRepo.getUpcomingTickets()
            2->customerTicketsRepo.getPastTickets(fetchYear!!)
            else -> customerTicketsRepo.getUpcomingTickets()
        }
    }

    fun clearCart(seatTicket: SeatTicket) {
        // With no cart token nothing runs, so the deducted amount is never requested and the view
        // gets no callback.
        ReservationRepo.cartToken?.run {
            cartRepo.removeAllCartTickets(this)
                    .compose(getSemaphoreIOLoadingTransformers<String>())
                    .subscribe({
                        getDeductedAmount(seatTicket)
                    }, ApolloErrorConsumer(view, loggingService))
                    .addTo(destroyCompositeDisposable)
        }

    }

    fun getDeductedAmount(seatTicket: SeatTicket) {
        customerTicketsRepo.getDeductedAmount(seatTicket.seatTicketId)
                .compose(getSemaphoreIOLoadingTransformers<DeductedAmountResponse>())
                .subscribe ({
                    it?.apply {
                        // A null status counts as failure, and the failure path needs both message
                        // and message_ar to be non-null.
                        if(status == true)
                            view.onDeductedAmountFetchedSuccessfully(deductedAmount, seatTicket)
                        else
                            view.onFetchingDeductedAmountFailed(customerTicketsRepo.translate(message!!, message_ar!!))
                    }
                }, ApolloErrorConsumer(view, loggingService))
                .addTo(destroyCompositeDisposable)
    }

    override fun startLogic(savedInstance: Bundle?) {

    }

    fun isCartEmpty(): Boolean {
       // True when there is no cart, no tickets list, or an empty one; a cart holding one ticket
       // gives false.
       return ReservationRepo.cart?.ticketsList?.isEmpty() ?: true
    }

    fun updatePastTripsFetchDate(year: String) {
        // fetchYear is read each time fetchAllListItems runs, so it must be set before the reload.
        fetchYear = year
        loadFromScratch()
    }
}
