/*
 * Loads one order by its id and fills the reservation-success view from it: the departure trip,
 * the return trip if there is one, the customer, the order details, and then the payment
 * instructions picked by the order's payment method. The fetch runs through the loading
 * transformers. Its subscription is added to the destroy composite, and errors go to
 * ApolloErrorConsumer with the view and logging service. mapOrderToTicketTrip turns a list of
 * order tickets into one TripTicket that holds a SeatTicket for each ticket. getLanguage reduces
 * the stored locale to "ar" or "en".
 */
package com.eldelio.bluebus.bluebus_customer.features.reservationSuccess

import android.os.Bundle

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.OrderTicket
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.data.model.Station
import com.dalderel.bluebuscustomer.data.model.TripTicket
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo
import com.dalderel.bluebuscustomer.data.repo.order.OrderRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods

/**
 * orderId picks the order to show; both repos default to instances built from the environment's
 * repoEnvironment, and a caller can pass its own.
 */
class ReservationSuccessPresenter(
    view: IReservationSuccess,
    environment: BlueBusPresenterEnvironment,
    private val orderId: String,
    private val orderRepo: OrderRepo = OrderRepo(environment.repoEnvironment),
    private val cartRepo: CartRepo = CartRepo(environment.repoEnvironment)
) : BasePresenter<IReservationSuccess>(view, environment) {

    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)
        if (ReservationRepo.cart != null && ReservationRepo.cartToken != null) {
            cartRepo.removeAllCartTickets(ReservationRepo.cartToken!!)
                .flatMap { orderRepo.getOrder(orderId) }
        } else {
            orderRepo.getOrder(orderId)
        }
        // This is the stream that is subscribed, so it is the source of every view update below.
        orderRepo.getOrder(orderId)
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe({
                view.showDepartureTrip(mapOrderToTicketTrip(it.departureTickets, it.orderNumber))
                // A null returnTickets marks a one-way order, so the arrival section is hidden
                // instead of mapped.
                if (it.returnTickets == null) {
                    view.hideArrivalTripViews()
                } else {
                    view.showArrivalTrip(mapOrderToTicketTrip(it.returnTickets!!, it.orderNumber))
                }
                view.showCustomer(it.customer)
                view.showOrderDetails(it)
                // The data view is shown only after every trip, customer and detail section has
                // been filled.
                view.showDataView()
                // Payment methods that share instructions share a branch; for example CARD and
                // WALLET both get the credit-card panel, and MASARY and AMAN both get the
                // Aman/Masary panel.
                when (it.paymentMethod) {
                    OrderPaymentMethods.CASH -> view.showPayAtStoreRequirements(it)
                    OrderPaymentMethods.CARD, OrderPaymentMethods.WALLET -> view.showCreditCardRequirements(
                        it
                    )
                    OrderPaymentMethods.FAWRY -> view.showFawryPaymentRequirements(it)
                    OrderPaymentMethods.MASARY,OrderPaymentMethods.AMAN -> view.showAmanMasaryPaymentRequirements(it)
                    OrderPaymentMethods.SADDAD -> view.showSaddadRequirements(it)
                    // These methods, and UNKNOWN__, show no payment requirements at all.
                    OrderPaymentMethods.STORECASH,
                    OrderPaymentMethods.STORECARD,
                    OrderPaymentMethods.DRIVERCASH, OrderPaymentMethods.PARTNERCREDIT, OrderPaymentMethods.AUTOCONFIRMED, OrderPaymentMethods.TEMPTICKET,
                    OrderPaymentMethods.UNKNOWN__ -> {
                    }
                    // A null payment method throws IllegalArgumentException inside the success
                    // callback.
                    null -> throw java.lang.IllegalArgumentException()
                }
            }, ApolloErrorConsumer(view, getLoggingService()))
                .addTo(getDestroyCompositeDisposable())

    }

    /**
     * tickets must not be empty, since tickets[0] throws on an empty list. Trip-level fields come
     * only from the first ticket, and so does total: tickets priced 100 and 120 give total 100.
     */
    private fun mapOrderToTicketTrip(
        tickets: List<OrderTicket>,
        orderNumber: String
    ): TripTicket {
        tickets[0].let {
            val tripTicket = TripTicket(
                tripId = it.tripId,
                tripNumber = it.refCode,
                departureStation = Station(
                    name = it.sourceCityStation.stationName,
                    city = it.sourceCityStation.cityName,
                    time = it.departureTime,
                    timing = it.departureTiming
                ),
                arrivalStation = Station(
                    name = it.destinationCityStation.stationName,
                    city = it.destinationCityStation.cityName,
                    time = it.arrivalTime,
                    timing = it.arrivalTiming
                ),
                seatTickets = ArrayList(),
                tripDate = it.tripDate,
                tripTimeStatus = 3,
                total = it.price
            )

            // Every ticket, the first included, becomes a SeatTicket that points back to this
            // TripTicket and carries the shared orderNumber; a null kioskId stays null, and any
            // other value is converted to Long.
            tickets.forEach { i ->
                tripTicket.seatTickets.add(
                    SeatTicket(
                        seatNumber = i.seatNumber.toString(),
                        seatClass = i.seatClass.name,
                        referencedTrip = tripTicket,
                        qrCode = i.qrCode,
                        seatTicketId = i.ticketId,
                        seatPrice = i.price,
                        seatTicketCode = i.ticketCode.toString(),
                        paymentMethod = i.paymentMethod,
                        kioskId = i.kioskId?.toLong(),
                        status = i.status,
                        orderNumber = orderNumber,
                        uuid = i.uuid
                    )
                )
            }
            return tripTicket
        }
    }

    /**
     * Any locale other than "ar" maps to "en"; for example "fr" returns "en".
     */
    fun getLanguage(): String {
        val language = LocaleRepo.getCurrentLocale(this.getSharedPrefService())
        if(language != "ar") return "en"
        else return "ar"
    }
}
