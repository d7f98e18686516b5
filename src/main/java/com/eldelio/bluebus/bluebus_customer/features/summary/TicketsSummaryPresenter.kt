/*
 * Drives the tickets summary screen by loading the cart and turning each of its ticket groups into
 * a TripTicket for the view. On start it fetches the cart if ReservationRepo already holds a cart
 * token; otherwise it creates a token first. Each loaded cart is stored both in
 * ReservationRepo.cart and in the presenter's own cart field. Deleting a trip, applying a promo
 * code and some error paths load or re-render the cart again. Every subscription is added to
 * destroyCompositeDisposable.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary

import com.apollographql.apollo.api.Error
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.data.model.Station
import com.dalderel.bluebuscustomer.data.model.TicketGroup
import com.dalderel.bluebuscustomer.data.model.TripTicket
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo

class TicketsSummaryPresenter(view: ITicketsSummary,
                              environment: BlueBusPresenterEnvironment,
                              private val cartRepo: CartRepo = CartRepo(environment.repoEnvironment)) : BasePresenter<ITicketsSummary>(view, environment) {

    override fun start() {
        super.start()

        // getCartFromRemote reads ReservationRepo.cartToken with !!, so without a token it runs
        // only after createCartToken succeeds.
        if (ReservationRepo.cartToken != null) {
           getCartFromRemote()
        } else {
            cartRepo.createCartToken().compose(getSemaphoreIOLoadingTransformers())
                    .subscribe({
                        getCartFromRemote()
                    }, object : ApolloErrorConsumer(view, loggingService) {

                        // These empty overrides replace the consumer's common final handling and
                        // HTTP-error handling for token creation at start.
                        override fun handleCommonFinalHandling() {
                            //do nothing
                        }

                        override fun handleHttpError(errors: List<Error>) {
                            // do nothing
                        }
                    }).addTo(destroyCompositeDisposable)
        }
    }

    /**
     * Set only by showTickets. onEditTicket and the promo failure path read it, so calling them
     * before the first cart is shown throws UninitializedPropertyAccessException.
     */
    private lateinit var cart: Cart

    private fun showTickets(cart: Cart) {
        this.cart = cart
        // The mapped list keeps the order of cart.ticketGroups, so a list index from the view also
        // indexes ticketGroups in onEditTicket.
        val tickets = cart.ticketGroups.map { convertTicketToUiTicket(it) }
        view.showTrips(tickets)
    }

    private fun convertTicketToUiTicket(ticketGroup: TicketGroup): TripTicket {
        // tripDate comes from the first ticket, so a group with an empty tickets list throws
        // IndexOutOfBoundsException here.
        val tripTicket = TripTicket(
                tripId = ticketGroup.tripId,
                tripNumber = ticketGroup.refCode,
                departureStation = Station(
                        name = ticketGroup.sourceCityStation.stationName,
                        city = ticketGroup.sourceCityStation.cityName,
                        time = ticketGroup.departureTime,
                        timing = ticketGroup.departureTiming),
                arrivalStation = Station(
                        name = ticketGroup.destinationCityStation.stationName,
                        city = ticketGroup.destinationCityStation.cityName,
                        time = ticketGroup.arrivalTime,
                        timing = ticketGroup.arrivalTiming),
                seatTickets = ArrayList(),
                tripDate = ticketGroup.tickets[0].fromDate,
                tripTimeStatus = 3,
                routeLineId = ticketGroup.routeLineId,
                total = ticketGroup.total,
                oldTotalPrice = ticketGroup.oldTotal
        )
        // Each SeatTicket holds a back reference to the TripTicket that contains it, so it must be
        // built after that TripTicket exists.
        for (ticketItem in ticketGroup.tickets) {
            tripTicket.seatTickets.add(SeatTicket(
                    seatNumber = ticketItem.seatNumber.toString(),
                    seatClass = ticketItem.seatClass.name,
                    seatTicketId = ticketItem.id,
                    seatTicketCode = ticketItem.code, referencedTrip = tripTicket))
        }
        return tripTicket
    }

    /**
     * Reads ReservationRepo.cart, not the presenter's cart field, and throws a
     * NullPointerException when no cart is stored there.
     */
    val promoCode: String?
        get() = ReservationRepo.cart!!.promocodeCode

    /**
     * index must be a valid position in tickets. Only that trip's seat tickets go to the view.
     */
    fun getTripSeats(index: Int, tickets: List<TripTicket>) {
        view.showTicket(tickets[index].seatTickets)
    }

    fun deleteTripTicket(itemAdapterPosition: Int, routeLineId: String) {

        // Removes every ticket on the given route line. On success the row at itemAdapterPosition
        // leaves the view and the cart is reloaded, so totals and the promo code are refreshed.
        cartRepo.removeAllTripTickets(tripRouteLineId = routeLineId).compose(getSemaphoreIOLoadingTransformers())
                .subscribe({
                    view.removeTicket(itemAdapterPosition)
                    getCartFromRemote()
                }, object : ApolloErrorConsumer(view, loggingService) {

                    override fun handleHttpError(errors: List<Error>) {
                        when {
                            // Only the first error is checked, and this branch needs an exact
                            // message match. The user is told the trip's tickets are no longer
                            // available and the cart is reloaded.
                            errors[0].message == "Validation failed for the field [removeCartTickets]." -> {
                                this@TicketsSummaryPresenter.view.showTripTicketsNoLongerAvailable()
                                getCartFromRemote()
                            }
                            // A substring match here means the cart was already ordered. A new
                            // cart token is created, and the cart is then fetched again.
                            errors[0].message.contains("Cannot modify already ordered cart") -> {
                                cartRepo.createCartToken().compose(getSemaphoreIOLoadingTransformers())
                                        .subscribe({
                                            getCartFromRemote()
                                        }, object : ApolloErrorConsumer(view, loggingService) {

                                            override fun handleCommonFinalHandling() {
                                                //do nothing
                                            }

                                            // Unlike the start-up token request, HTTP errors on
                                            // this retry go to the default handling.
                                            override fun handleHttpError(errors: List<Error>) {
                                                super.handleHttpError(errors)
                                            }
                                        }).addTo(destroyCompositeDisposable)
                            }
                            else -> {
                                // Errors that match neither message go to the consumer's default
                                // HTTP handling.
                                super.handleHttpError(errors)
                            }
                        }
                    }

                }).addTo(destroyCompositeDisposable)

    }

    fun onEditTicket(index: Int) {

        val ticket = cart.ticketGroups[index]

        view.editTicket(ticket.tripId, ticket.routeLineId, ticket.busSalonId, ticket.sourceCityStation.stationId,ticket.destinationCityStation.stationId)

    }

    fun clearCart() {
        // Does nothing when there is no cart token, so no request is sent.
        ReservationRepo.cartToken?.let { cartToken ->
            cartRepo.removeAllCartTickets(cartToken).compose(getSemaphoreIOLoadingTransformers())
                    .subscribe({ view.onClearCartInChangeSeatNumberMode() }, ApolloErrorConsumer(view, loggingService)).addTo(destroyCompositeDisposable)
        }
    }

    private fun getCartFromRemote() {
        // Needs a non-null cart token and throws otherwise. Setting ReservationRepo.cart before
        // showTickets lets the promoCode getter see the new cart.
        cartRepo.getCart(ReservationRepo.cartToken!!).compose(getSemaphoreIoTransformer())
                .doOnSubscribe { view.showSummaryLoading() }
                .doAfterTerminate { view.hideSummaryLoading() }
                .subscribe({ cart ->
                    ReservationRepo.cart = cart
                    view.showConfirmationButton()
                    showTickets(cart = cart)
                    if (promoCode != null) {
                        view.displayAppliedPromoCode(promoCode!!)

                    }
                }, ApolloErrorConsumer(view, loggingService)).addTo(destroyCompositeDisposable)
    }

    fun applyPromoCode(promoCode: String) {

        cartRepo.applyPromoCode(promoCode = promoCode)
                .compose(getSemaphoreIoTransformer())
                .doOnSubscribe { view.showPromoCodeLoading() }
                .doAfterTerminate { view.hidePromoCodeLoading() }
                .subscribe({ response ->
                    view.hidePromoCodeDoesntApplyToSelectedSeats()
                    // On success, a warning is shown if no group's oldTotal differs from its
                    // total. For example, groups priced 100/100 and 80/80 make find return null. A
                    // null cart or ticketGroups also shows the warning.
                    if (response.status) {
                        if (ReservationRepo.cart?.ticketGroups?.find {
                                    it.oldTotal != it.total
                                } == null) {
                            view.showPromoCodeDoesntApplyToSelectedSeats()
                        }
                        // The code shown comes from ReservationRepo.cart through the promoCode
                        // getter, not from the argument, and throws if that cart's code is null.
                        view.onPromoCodeAppliedSuccessfully(response.message, this.promoCode!!)

                        val cart = ReservationRepo.cart!!
                        showTickets(cart)
                    } else {
                        // When the promo code fails, ReservationRepo.cart is set back to the last
                        // cart this presenter displayed.
                        ReservationRepo.cart = this.cart
                        view.onPromoCodeFailed(response.message)
                    }

                }, ApolloErrorConsumer(view, loggingService)).addTo(destroyCompositeDisposable)
    }
}
