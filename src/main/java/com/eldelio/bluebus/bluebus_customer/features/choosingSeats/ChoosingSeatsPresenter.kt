/*
 * Drives a bus seat-map screen: it loads the bus layout, the seats already reserved on the trip
 * and the current cart in parallel, merges them into seat nodes flagged as selected or reserved,
 * and draws them through the view. The user then adds or removes single seats with reserveSeat and
 * unreserveSeat, or, in edit mode, picks one seat with changeSeat and sends it with
 * addChangedSeatToCart. startLogic must run before resume because, when a tripMode is given, it
 * replaces the constructor's trip, route line, salon and location ids with those held in
 * ReservationRepo. Every subscription is added to destroyCompositeDisposable. The seat selection,
 * the initial tickets and the retry counter are shared between these calls.
 */
package com.eldelio.bluebus.bluebus_customer.features.choosingSeats

import android.os.Bundle
import com.apollographql.apollo.api.Error
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.model.response.BusSalonDto
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.model.SeatMapComponent
import com.dalderel.bluebuscustomer.data.model.SeatMapNode
import com.dalderel.bluebuscustomer.data.model.Ticket
import com.dalderel.bluebuscustomer.data.model.response.ReservedSeatsResponse
import com.dalderel.bluebuscustomer.data.repo.bus.BusSalonRepo
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.TripMode
import com.dalderel.bluebuscustomer.type.TicketsInfo
import io.reactivex.Observable

/**
 * Takes the ids of one trip leg; they stay as passed only when tripMode is null, otherwise
 * startLogic overwrites them.
 */
class ChoosingSeatsPresenter(
    view: IChoosingSeats,
    environment: BlueBusPresenterEnvironment,
    private val screenMode: ChoosingSeatsFragment.SeatMapScreenMode,
    private val tripMode: TripMode?,
    private var tripId: String,
    private var routeLineId: String,
    private var busSalonId: String,
    private var fromLocationId: String,
    private var toLocationId: String,
    private var initialTickets: List<Ticket>,
    private val busSalonRepo: BusSalonRepo = BusSalonRepo(environment.repoEnvironment),
    val cartRepo: CartRepo = CartRepo(environment.repoEnvironment)
) : BasePresenter<IChoosingSeats>(view, environment) {

    companion object {
        /**
         * Both messages are compared for exact equality with the first error message the server
         * returns, so any change in the server wording makes them fall through to the
         * unknown-error branch.
         */
        const val MSG_SEAT_LIMIT_EXCEEDED="Cannot book more than 10 seats in the same trip"
        const val MSG_SELECTED_SEAT_RESERVED="selected seat already reserved"
    }

    /**
     * The seat highlighted by changeSeat; resume re-resolves it against the freshly loaded nodes
     * so that it points at an object that is really drawn.
     */
    private var lastSelectedSeat: SeatMapNode? = null
    /**
     * The seat that addChangedSeatToCart sends; unlike lastSelectedSeat it is set only by
     * changeSeat and is not re-resolved after a reload.
     */
    private var selectedSeat: SeatMapNode? = null
    /**
     * Latest layout emitted by getBusSalonObservable, as a triple whose third element holds the
     * seat map components.
     */
    private var tripBusSalon: Triple<Int, Int, List<SeatMapComponent>>? = null
    /**
     * Remaining cart-token refreshes that reserveSeat may try after an unexplained error; it is
     * reset to 3 after a success or a final failure.
     */
    var requestRetry = 3

    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)

        // Each `!!` throws if the matching ReservationRepo field has not been set before this
        // screen starts.
        tripMode?.let {
            when (tripMode) {
                TripMode.DEPARTURE_MODE -> {
                    tripId = ReservationRepo.selectedDepartureTripId!!
                    busSalonId = ReservationRepo.selectedBusSalonDepartureId!!
                    routeLineId = ReservationRepo.departureRouteLineId!!
                    fromLocationId = ReservationRepo.fromStationId!!
                    toLocationId = ReservationRepo.toStationId!!
                }
                TripMode.RETURN_MODE -> {
                    tripId = ReservationRepo.selectedReturnTripId!!
                    busSalonId = ReservationRepo.selectedBusSalonReturnId!!
                    routeLineId = ReservationRepo.returnRouteLineId!!
                    // Source and destination are swapped for the return direction
                    toLocationId = ReservationRepo.fromStationId!!
                    fromLocationId = ReservationRepo.toStationId!!
                }
                else -> {
                }
            }
        }
    }

    /**
     * Runs on every resume, so the map is reloaded each time the screen returns and picks up seats
     * taken in the meantime.
     */
    override fun resume() {
        super.resume()
        val observable = getBusSalonWithReservedSeats(
            fromLocationId, toLocationId,
            tripId, routeLineId, busSalonId
        )
            .compose(getSemaphoreIoTransformer())
            .doOnSubscribe { view.showSeatMapLoading() }
            .doAfterTerminate { view.hideSeatMapLoading() }

        observable.subscribe({ busSalonDto ->
            view.drawSeatMap(busSalonDto.busSalon)
            view.updateReservedTickets(
                busSalonDto.mySelectedTickets,
                busSalonDto.totalPrice
            )
            // The baseline for hasSeatsChanged is taken from the first load only when the
            // constructor got an empty list; later loads leave it untouched.
            if (initialTickets.isEmpty()) {
                initialTickets = busSalonDto.mySelectedTickets
            }
            if (ReservationRepo.cart != null) {
                view.showCartSummary(ReservationRepo.cart!!)
            }


            //Mark the selected seat and update the view.
            val seat: SeatMapComponent? =
                busSalonDto.busSalon.third.find { lastSelectedSeat?.numbering != null && (it as? SeatMapNode)
                    ?.numbering == lastSelectedSeat?.numbering }
            // The match is by numbering because the reload produced new node objects. If no seat
            // was chosen, the predicate is false for every component and the selection becomes
            // null.
            this.lastSelectedSeat = (if (seat is SeatMapNode) seat else null)
            lastSelectedSeat?.let {
                it.selected = true
                view.redrawSeat(it)
            }
        }, ApolloErrorConsumer(view,loggingService)).addTo(destroyCompositeDisposable)


    }

    /**
     * Keeps a single selection: the previous seat is cleared and redrawn before the new one is
     * marked, unless both are the same seat.
     */
    fun changeSeat(seat: SeatMapNode) {
        lastSelectedSeat?.let {
            if (it != seat) {
                it.selected = false
                view.redrawSeat(it)
            }

        }
        this.lastSelectedSeat = seat
        this.lastSelectedSeat?.selected = true
        this.selectedSeat = seat
        lastSelectedSeat?.let { view.redrawSeat(it) }

    }

    /**
     * Yields selectedSeat itself, or null when no seat has been chosen.
     */
    fun getSelectedSeat(): SeatMapNode? = selectedSeat?.let { it } ?: null

    /**
     * Sends only the seat picked with changeSeat, as one ticket flagged with hasEditedTickets, and
     * moves to the ticket summary on success; it does nothing when no seat is selected and throws
     * when the seat has no numbering.
     */
    fun addChangedSeatToCart() {
        val seat = getSelectedSeat()
        seat?.let {
            val tickets = listOf(
                TicketsInfo(
                    tripId,
                    routeLineId,
                    fromLocationId,
                    toLocationId,
                    it.seatTypeId.toString(),
                    it.numbering!!.toInt()
                )
            )
            val observable = cartRepo.addToCart(ticketsInfoList = tickets, hasEditedTickets = true)
                .compose(getSemaphoreIOLoadingTransformers())
            observable.subscribe({
                view.goToTicketSummary()
            }, object : ApolloErrorConsumer(view, loggingService) {
                override fun handleHttpError(errors: List<Error>) {
                    // Reads the first error only, so an empty error list would throw here.
                    if (errors[0].message == MSG_SELECTED_SEAT_RESERVED) {
                        (view as IChoosingSeats).showSelectedSeatIsAlreadyReserved()
                    }else if (errors[0].message == MSG_SEAT_LIMIT_EXCEEDED){
                        (view as IChoosingSeats).showReservationExceededLimit()
                    } else {
                        this@ChoosingSeatsPresenter.view.onShowUnknownError()
                    }

                }

                // Asks the view to refresh this seat in the map so that it no longer shows the
                // attempted change.
                override fun handleCommonFinalHandling() {
                    this@ChoosingSeatsPresenter.view.updateSeatInMap(seat)
                }
            }).addTo(destroyCompositeDisposable)
        }

    }


    /**
     * Adds one seat of the current leg to the cart, after a local check of the ten-ticket limit.
     */
    fun reserveSeat(
        seat: SeatMapNode,
        seatMapScreenMode: ChoosingSeatsFragment.SeatMapScreenMode
    ) {

        val tickets = listOf(
            TicketsInfo(
                tripId,
                routeLineId,
                fromLocationId,
                toLocationId,
                seat.seatTypeId.toString(),
                seat.numbering!!.toInt()
            )
        )
        // The limit of ten counts the tickets in the cart for this route line, and is checked
        // before any request is made. It throws if the cart is null.
        if(ReservationRepo.cart!!.ticketsList.filter { it.routeLineId == routeLineId }.size == 10){
            view.updateSeatInMap(seat)
            this.view.showReservationExceededLimit()
            return
        }
        // The seat is made unclickable and shown loading while the request runs, and is restored
        // after termination, whether it ended in success or error; the holding-limit message shows
        // only on completion.
        val observable = cartRepo.addToCart(ticketsInfoList = tickets)
            .compose(getSemaphoreIoTransformer())
            .doOnSubscribe { seat.clickable = false; seat.isLoading = true; view.redrawSeat(seat) }
            .doAfterTerminate { seat.clickable = true; seat.isLoading = false; view.redrawSeat(seat) }
            .doOnComplete { view.showSeatHoldingLimitMsg() }

        observable.subscribe({
            // A success resets the retry budget, so later failures get three fresh token
            // refreshes.
            requestRetry = 3
            view.showCartSummary(it)
            // Only this route line's tickets and total are shown; for example, a cart with three
            // tickets here and two on the return leg lists just the three.
            val p = it.getTicketsAndTotalPriceForRouteLine(routeLineId)
            view.updateReservedTickets(p.first, p.second)

        }, object : ApolloErrorConsumer(view, loggingService) {
            override fun handleHttpError(errors: List<Error>) {
                if (errors[0].message == MSG_SELECTED_SEAT_RESERVED) {
                            (view as IChoosingSeats).showSelectedSeatIsAlreadyReserved()
                }else if (errors[0].message == MSG_SEAT_LIMIT_EXCEEDED){
                    (view as IChoosingSeats).showReservationExceededLimit()
                    }

               else if (requestRetry > 0) {
                    // Refresh the cart token and try reserving the seat again
                    requestRetry--
                    cartRepo.createCartToken()
                        .compose(getSemaphoreIOLoadingTransformers())
                        .subscribe({
                            // The retry calls reserveSeat again, so the limit check and the
                            // loading state run once more. Starting from 3, at most three retries
                            // follow the first failure before the unknown error is shown.
                            this@ChoosingSeatsPresenter.reserveSeat(seat, seatMapScreenMode)
                        }, object : ApolloErrorConsumer(view, loggingService) {
                            override fun handleHttpError(errors: List<Error>) {
                                // A failed token refresh ends the retries at once and restores the
                                // budget for the next attempt.
                                requestRetry = 3
                                this@ChoosingSeatsPresenter.view.onShowUnknownError()
                            }

                            override fun handleCommonFinalHandling() {


                            }

                        })
                        .addTo(destroyCompositeDisposable)
                } else {
                    // Budget used up: it is restored for the next seat and the user sees the
                    // unknown-error message.
                    requestRetry = 3
                    this@ChoosingSeatsPresenter.view.onShowUnknownError()
                }
            }

            // Asks the view to refresh the seat after an error so the map reflects the request's
            // outcome.
            override fun handleCommonFinalHandling() {
                this@ChoosingSeatsPresenter.view.updateSeatInMap(seat)
            }
        }).addTo(destroyCompositeDisposable)

    }

    /**
     * Finds the cart ticket whose seat number, as text, equals the node's numbering on this route
     * line; if none matches, it returns without a request. It throws when there is no cart.
     */
    fun unreserveSeat(seat: SeatMapNode) {
        val cartTicketsForRouteLine =
            ReservationRepo.cart!!.ticketsList.filter { it.routeLineId == routeLineId }
        val cartTicket = cartTicketsForRouteLine.find { "${it.seatNumber}" == seat.numbering }
        val cartTicketIds = ArrayList<String>()
        cartTicket?.id?.let { cartTicketIds.add(it) }
        if (cartTicketIds.isEmpty()) return

        // Removes only the first matching ticket id, with the same loading and unclickable state
        // as reserveSeat.
        val observable = cartRepo.removeFromCart(ticketIdsList = cartTicketIds)
            .compose(getSemaphoreIoTransformer())
            .doOnSubscribe { seat.clickable = false; seat.isLoading = true; view.redrawSeat(seat) }
            .doAfterTerminate { seat.clickable = true; seat.isLoading = false; view.redrawSeat(seat) }

        observable.subscribe({ cart ->
            view.showCartSummary(cart)
            val p = cart.getTicketsAndTotalPriceForRouteLine(routeLineId)
            view.updateReservedTickets(p.first, p.second)

        }, object : ApolloErrorConsumer(view, loggingService) {
            override fun handleCommonFinalHandling() {
                this@ChoosingSeatsPresenter.view.updateSeatInMap(seat)
            }
        }).addTo(destroyCompositeDisposable)
    }

    /**
     * Wraps the layout request so each emitted layout is also kept in tripBusSalon.
     */
    private fun getBusSalonObservable(): Observable<Triple<Int, Int, List<SeatMapComponent>>> {
        return busSalonRepo.getBusSalon(busSalonId).doOnNext {
            tripBusSalon = it
        }
    }

    /**
     * Requests a new cart token and closes the screen once it arrives; errors go to the default
     * consumer.
     */
    fun deleteTickets() {
        cartRepo.createCartToken()
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe(
                { view.closeScreen() },
                ApolloErrorConsumer(view, loggingService)
            )
            .addTo(destroyCompositeDisposable)
    }

    /**
     * A departure leg goes straight to the summary only when the number of return trips is known
     * and is zero; a null count leads to the return trips. A null tripMode does nothing.
     */
    fun onConfirmSeats() {
        when (tripMode) {
            TripMode.DEPARTURE_MODE -> {
                if (ReservationRepo.returnTripsLength != null &&
                    ReservationRepo.returnTripsLength!! == 0
                ) {
                    // The event is logged only on the paths that lead to the ticket summary.
                    BBEventsLogger.logEventWithParameters("confirm_choosing_seat")
                    view.goToTicketSummary()
                } else {
                    view.goToReturnTrips()
                }
            }
            TripMode.RETURN_MODE -> {
                BBEventsLogger.logEventWithParameters("confirm_choosing_seat")
                view.goToTicketSummary()
            }
            else -> {
            }
        }
    }

    /**
     * Like deleteTickets, it requests a new cart token and closes the screen. Here the
     * reserved-seat error means the earlier seats can no longer be restored.
     */
    fun undoAllChanges() {
        cartRepo.createCartToken()
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe(
                { view.closeScreen() },
                object : ApolloErrorConsumer(view, loggingService) {
                    override fun handleHttpError(errors: List<Error>) {

                        if (errors[0].message == MSG_SELECTED_SEAT_RESERVED) {
                            this@ChoosingSeatsPresenter.view.showOldSeatsNoLongerAvailable()
                        } else {
                            this@ChoosingSeatsPresenter.view.onShowUnknownError()
                        }
                    }
                }
            )
            .addTo(destroyCompositeDisposable)
    }

    /**
     * Redraws the map and ticket list like resume, but keeps the current selection state and
     * initialTickets as they are.
     */
    fun refreshSeatMap() {
        val observable = getBusSalonWithReservedSeats(
            fromLocationId, toLocationId,
            tripId, routeLineId, busSalonId
        )
            .compose(getSemaphoreIoTransformer())
            .doOnSubscribe { view.showSeatMapLoading() }
            .doAfterTerminate { view.hideSeatMapLoading() }

        observable.subscribe({ busSalonDto ->
            view.drawSeatMap(busSalonDto.busSalon)
            view.updateReservedTickets(
                busSalonDto.mySelectedTickets,
                busSalonDto.totalPrice
            )
        }, ApolloErrorConsumer(view,loggingService))
            .addTo(destroyCompositeDisposable)

    }

    /**
     * Zip emits only once all three sources have emitted, pairing their items in order; it throws
     * at once if ReservationRepo has no cart token. The layout's nodes are changed in place.
     */
    private fun getBusSalonWithReservedSeats(
        fromLocationId: String, toLocationId: String,
        tripId: String, routeLineId: String, busSalonId: String
    ): Observable<BusSalonDto> {
        val reservedSeatsObservable =
            busSalonRepo.getReservedSeats(fromLocationId, toLocationId, tripId)
        val busSalonObservable = getBusSalonObservable()
        return Observable.zip(reservedSeatsObservable, busSalonObservable,
            cartRepo.getCart(ReservationRepo.cartToken!!),
            io.reactivex.functions.Function3 { reservedSeatsResponse: ReservedSeatsResponse,
                                               tripBusSalon: Triple<Int, Int, List<SeatMapComponent>>,
                                               cart: Cart ->
                val cartTicketsAndTotal = cart.getTicketsAndTotalPriceForRouteLine(routeLineId)
                // Seats in the cart are marked selected, seats held by others as already reserved
                for (component in tripBusSalon.third) {
                    // Only nodes of type SEAT are flagged, and cart membership wins: seat 12 in
                    // both the cart and the reserved list is marked selected, not alreadyReserved.
                    // This pass only sets flags, it never clears them.
                    if (component is SeatMapNode && component.type == "SEAT") {
                        // `!!` and toInt throw on a seat with no numbering or a non-numeric one.
                        if (cartTicketsAndTotal.first.find { it.seatNumber == component.numbering!!.toInt() } != null) {
                            component.selected = true
                        } else if (component.numbering?.toInt() in reservedSeatsResponse.reservedSeatsList) {
                            component.alreadyReserved = true
                        }
                    }
                }
                // The new triple holds the same component list, so the flagged nodes are the ones
                // drawn.
                BusSalonDto(
                    Triple(tripBusSalon.first, tripBusSalon.second, tripBusSalon.third),
                    cartTicketsAndTotal.first, cartTicketsAndTotal.second
                )
            }
        )
    }

    /**
     * Empty when there is no cart, so hasSeatsChanged then compares against an empty list.
     */
    private fun getCartTickets() = ReservationRepo.cart?.ticketsList?.filter { it.routeLineId == routeLineId } ?: emptyList()

    fun getInitiallyReservedTickets(): List<Ticket> {
        return initialTickets
    }

    /**
     * True when a cart seat is missing from the initial seats or the counts differ. Initial [4, 5]
     * against cart [5, 4] gives false; cart [4, 6] gives true; cart [4] passes containsAll but
     * differs in size, so true.
     */
    fun hasSeatsChanged(): Boolean {
        val mList = ArrayList<Int>(getInitiallyReservedTickets().map { it.seatNumber })
        val mList2 = ArrayList<Int>(getCartTickets().map { it.seatNumber })
        return !mList.containsAll(mList2) || getInitiallyReservedTickets().size != getCartTickets().size
    }

    fun onConfirmDeletingTripTickets() {
        // The search results open only when a cart exists and holds no tickets for this route
        // line; a null cart goes to closeScreen.
        if(ReservationRepo.cart?.getTicketsAndTotalPriceForRouteLine(routeLineId)?.first?.isEmpty() == true){
            view.getToSearchResults()
        }else {
            view.closeScreen()
        }
    }

}
