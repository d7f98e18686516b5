/*
 * Runs the GraphQL order queries and mutations through the apolloClient that BaseRepo provides,
 * and turns each result into app models such as OrderResponse, Order, Cart and OrderTicket. Each
 * public method builds its request, converts it with toObservable, and reshapes the data in a map
 * step, so a failed `!!` or a thrown exception inside that step reaches subscribers as an RxJava
 * error. customerLocalRepo supplies the current customer id for order creation, for rebuilt carts
 * and as the default for the pending-orders lookup. getOrder passes its grouped tickets to the
 * private mapTickets, which does the per-ticket conversion using translate and DateUtil.
 */
package com.dalderel.bluebuscustomer.data.repo.order

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.model.Customer
import com.dalderel.bluebuscustomer.data.model.Order
import com.dalderel.bluebuscustomer.data.model.OrderTicket
import com.dalderel.bluebuscustomer.data.model.convertToOrderTicket
import com.dalderel.bluebuscustomer.data.model.mapGroupedTickets
import com.dalderel.bluebuscustomer.data.model.response.CanceledOrderResponse
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse
import com.dalderel.bluebuscustomer.data.model.response.OrderResponse
import com.dalderel.bluebuscustomer.data.model.response.SeatClass
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.data.util.DateUtil
import com.dalderel.bluebuscustomer.order.CancelUnpaidOrderMutation
import com.dalderel.bluebuscustomer.order.CreateCustomerOrderMutation
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation
import com.dalderel.bluebuscustomer.order.GetCustomerPendingUnpaidOrdersQuery
import com.dalderel.bluebuscustomer.order.GetOrderQuery
import com.dalderel.bluebuscustomer.order.UpdatePaymentMethodMutation
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods

import io.reactivex.Observable

import java.util.Locale

/**
 * customerLocalRepo defaults to a CustomerLocalRepo built from the same environment, and callers
 * may pass their own.
 */
class OrderRepo(
        repoEnvironment: RepoEnvironment,
        private val customerLocalRepo: CustomerLocalRepo = CustomerLocalRepo(repoEnvironment)
) : BaseRepo(repoEnvironment) {
    /**
     * Plain string labels for payment methods, separate from the OrderPaymentMethods enum that the
     * mutations in this class take.
     */
    companion object {
        const val CASH = "Cash"
        const val CARD = "Card"
        const val WALLET = "Wallet"
        const val KIOSK = "Kiosk"
        const val FAWRY = "Fawry"
    }

    /**
     * The customer id for the mutation is read when this method is called, but the cart's
     * customer_id is read again later, inside map, when the result arrives. The payment token
     * falls back to the order's payment_url when payment_token is null. A cart is built only if
     * the server returns one, and its total becomes 0.0 when the grouped tickets are missing. A
     * null entry in the ticket list fails the whole stream. hasEditTickets is always false here,
     * while createEditedTicketOrder takes that value from the server.
     */
    fun placeOrder(cartToken: String, walletPhoneNumber: String, orderPaymentMethods: OrderPaymentMethods = OrderPaymentMethods.CASH): Observable<OrderResponse> = apolloClient
            .mutate(CreateCustomerOrderMutation(customerLocalRepo::getCustomer.invoke().id, cartToken, walletPhoneNumber, orderPaymentMethods))
            .toObservable()
            .map { orderDTO ->
                OrderResponse(
                        status = orderDTO.createCustomerOrder.status,
                        message = translate(orderDTO.createCustomerOrder.message, orderDTO.createCustomerOrder.message_ar),
                        orderId = orderDTO.createCustomerOrder.order?.id,
                        paymentToken = orderDTO.createCustomerOrder.payment_token ?: orderDTO.createCustomerOrder.order?.payment_url,
                        orderNumber = orderDTO.createCustomerOrder.order?.order_number,
                        responseCode = orderDTO.createCustomerOrder.response_code,
                        cart = orderDTO.createCustomerOrder.cart?.let { cart ->
                            Cart(
                                    id = cart.id,
                                    token = cart.token,
                                    customer_id = customerLocalRepo.getCustomer().id,
                                    ticketGroups = mapGroupedTickets(cart.fragments.groupedTickets, sharedPreferenceService),
                                    total = cart.fragments.groupedTickets.groupedTickets?.total ?: 0.0,
                                    ticketsList = cart.fragments.ticketsList.tickets.map { ticket -> ticket!!.convertToOrderTicket(sharedPreferenceService) },
                                    promoCodeName = cart.promo_code?.name,
                                    hasEditTickets = false
                            )
                        },
                        isAutoConfirmed = orderDTO.createCustomerOrder.order?.is_auto_confirmed)

            }


    /**
     * Fails with an NPE inside map if the server returns no order for orderId.
     */
    fun getOrder(orderId: String)= apolloClient.query(GetOrderQuery(orderId)).toObservable()
            .map {
                // Tickets are grouped by trip: the first trip is outbound, a second one inbound
                val groupedTickets = mutableMapOf<String, MutableList<GetOrderQuery.Ticket>>()

                // mutableMapOf keeps insertion order, so trips are keyed in the order their first
                // ticket appears. For tickets on trips A, A, B the map holds A with two tickets,
                // then B with one.
                it.order!!.tickets.forEach {
                    groupedTickets.getOrPut(it.trip.id, { mutableListOf() }).add(it)
                }


                // An order with no tickets leaves the map empty, so keys.first() throws
                // NoSuchElementException and the stream errors.
                val outboundTickets = groupedTickets[groupedTickets.keys.first()]
                // A single-trip order has no inbound list, so returnTickets becomes null rather
                // than empty.
                val inboundTickets = if (groupedTickets.size > 1) groupedTickets[groupedTickets.keys.last()] else null

                // Order fields are copied straight from the query except for the customer, which
                // is rebuilt as a Customer, the tickets, which go through mapTickets, and
                // kioskNumber, which is converted to Long when present.
                Order(
                        id = it.order!!.id,
                        customer = Customer(
                                id = it.order!!.customer.id,
                                name = it.order!!.customer.name,
                                phone = it.order!!.customer.phone,
                                email = it.order!!.customer.email
                        ),
                        price = it.order!!.price,
                        departureTickets = mapTickets(outboundTickets!!).toMutableList(),
                        returnTickets = inboundTickets?.let { mapTickets(inboundTickets).toMutableList() },
                        orderNumber = it.order!!.order_number,
                        status = it.order!!.status,
                        paymentMethod = it.order!!.payment_method,
                        kioskNumber = it.order!!.kiosk_number?.toLong(),
                        isAutoConfirmed = it.order!!.is_auto_confirmed,
                        orderMessageAr = it.order!!.order_message_ar,
                                        orderMessageEn = it.order!!.order_message_en,
                                        orderMessageColor = it.order!!.order_message_color

                )
            }


    /**
     * The response keeps only the status and the message, localized by translate.
     */
    fun cancelUnpaidOrder(orderNumber: String)= apolloClient.mutate(CancelUnpaidOrderMutation(order_number = orderNumber)).toObservable()
            .map {
                CanceledOrderResponse(
                        status = it.cancelUnPaidOrder.status,
                        message = translate(it.cancelUnPaidOrder.message, it.cancelUnPaidOrder.message_ar))
            }


    /**
     * Maps its result the same way as placeOrder, with two differences. hasEditTickets comes from
     * the returned cart, and deductionAmount comes from edit_ticket. If createEditTicketOrder is
     * null, the first `!!` throws and the stream errors.
     */
    fun createEditedTicketOrder(ticketId: String, deductionAmount: Double, cartToken: String, orderPaymentMethods: OrderPaymentMethods = OrderPaymentMethods.CASH, walletPhoneNumber: String): Observable<OrderResponse> = apolloClient
            .mutate(CreateEditTicketOrderMutation(ticketId, cartToken, deductionAmount, walletPhoneNumber, orderPaymentMethods))
            .toObservable()
            .map {
                OrderResponse(
                        status = it.createEditTicketOrder!!.status,
                        message = translate(it.createEditTicketOrder!!.message, it.createEditTicketOrder!!.message_ar),
                        orderId = it.createEditTicketOrder!!.order?.id,
                        paymentToken = it.createEditTicketOrder!!.payment_token ?: it.createEditTicketOrder!!.order?.payment_url,
                        orderNumber = it.createEditTicketOrder!!.order?.order_number,
                        responseCode = it.createEditTicketOrder!!.response_code,
                        cart = it.createEditTicketOrder!!.cart?.let {cart ->
                            Cart(
                                    id = cart.id,
                                    token = cart.token,
                                    customer_id = customerLocalRepo.getCustomer().id,
                                    ticketGroups = mapGroupedTickets(cart.fragments.groupedTickets, sharedPreferenceService),
                                    total = cart.fragments.groupedTickets.groupedTickets?.total ?: 0.0,
                                    ticketsList = cart.fragments.ticketsList.tickets.map {ticket -> ticket!!.convertToOrderTicket(sharedPreferenceService) },
                                    promoCodeName = cart.promo_code?.name,
                                    hasEditTickets = cart.has_edited_ticket
                            )
                        },
                        isAutoConfirmed = it.createEditTicketOrder?.order?.is_auto_confirmed,
                        deductionAmount = it.createEditTicketOrder?.edit_ticket?.deduction_amount
                )

            }

    /**
     * Turns each query ticket into an OrderTicket. Departure and arrival times are not on the
     * ticket itself; they come from the trip stop whose id matches the ticket's from or to
     * location.
     */
    private fun mapTickets(tickets: List<GetOrderQuery.Ticket>): List<OrderTicket> = tickets.map {
        // If the trip has no stop matching the ticket's location, firstOrNull returns null and
        // `!!` throws, failing getOrder's stream.
        val fromTime = it.trip.locations.firstOrNull { location -> location.id == it.from_location.id }!!.pivot.time
        val toTime = it.trip.locations.firstOrNull { location -> location.id == it.to_location.id }!!.pivot.time
        // The arguments are positional, so their order must follow OrderTicket's constructor. Each
        // time goes through DateUtil twice, with "kk:mm:ss" as the source pattern: once as "hh:mm
        // a", and once as "a" in Locale.ENGLISH to give the AM/PM marker alone. Under these
        // patterns a stop time of 14:30:00 reads 02:30 PM and PM. A null or empty qr_code_name
        // throws IllegalArgumentException, so one ticket without a QR code fails the whole order.
        // The from and to city objects are required non-null through `!!`.
        OrderTicket(
                it.trip.id,
                it.trip.ref_code,
                CityStationResponse(
                        cityId = it.from_location.city!!.id,
                        cityName = translate(it.from_location.city!!.name_en, it.from_location.city!!.name_ar),
                        stationId = it.from_location.id,
                        stationName = translate(it.from_location.name_en, it.from_location.name_ar)
                ),
                CityStationResponse(
                        cityId = it.to_location.city!!.id,
                        cityName = translate(it.to_location.city!!.name_en, it.to_location.city!!.name_ar),
                        stationId = it.to_location.id,
                        stationName = translate(it.to_location.name_en, it.to_location.name_ar)
                ),
                it.from_date,
                DateUtil.formatDate(fromTime, "kk:mm:ss", "hh:mm a"),
                DateUtil.formatDate(fromTime, "kk:mm:ss", "a", Locale.ENGLISH),
                DateUtil.formatDate(toTime, "kk:mm:ss", "hh:mm a"),
                DateUtil.formatDate(toTime, "kk:mm:ss", "a", Locale.ENGLISH),
                it.seat_number,
                it.price,
                if (it.qr_code_name.isNullOrEmpty()) throw IllegalArgumentException("Invalid qr code") else it.qr_code_name!!,
                SeatClass(
                        it.seat_type.id,
                        translate(it.seat_type.name_en, it.seat_type.name_ar)
                ),
                it.id,
                it.routeLine.id,
                it.code,
                it.payment_method,
                it.kiosk_number,
                it.status,
                it.uuid
        )
    }

    /**
     * The default customerId is evaluated at call time from the locally stored customer. The
     * returned orders are summaries: the query's tickets are not mapped, so both ticket lists are
     * empty.
     */
    fun getPendingOrdersIfExist(customerId: String = customerLocalRepo.getCustomer().id) =
            apolloClient.query(GetCustomerPendingUnpaidOrdersQuery(customerId)).toObservable()
                    .map {
                        // A null entry in the returned list throws at `order!!` and fails the
                        // stream.
                        it.getCustomerUnpaidOrders?.map { order ->
                            Order(
                                    id = order!!.id,
                                    customer = Customer(
                                            id = order.customer.id,
                                            name = order.customer.name,
                                            phone = order.customer.phone,
                                            email = order.customer.email
                                    ),
                                    price = order.price,
                                    departureTickets = mutableListOf(),
                                    returnTickets = mutableListOf(),
                                    orderNumber = order.order_number,
                                    status = order.status,
                                    isAutoConfirmed = order.is_auto_confirmed,

                                    )
                        }
                    }


    /**
     * Unlike the other order responses, the message is passed through untranslated, and no cart or
     * responseCode is set.
     */
    fun updateOrderPaymentMethod(orderNumber: String, paymentMethod: OrderPaymentMethods, walletPhoneNumber: String): Observable<OrderResponse> = apolloClient.mutate(
            UpdatePaymentMethodMutation(
                    order_number = orderNumber,
                    wallet_number = walletPhoneNumber,
                    payment_method = paymentMethod))
            .toObservable()
            .map {
                // The server must return an order here, because `order!!` throws otherwise, even
                // though orderId and orderNumber above are read as nullable.
                OrderResponse(
                        status = it.updateOrderPaymentMethod.status,
                        message = it.updateOrderPaymentMethod.message,
                        orderId = it.updateOrderPaymentMethod.order?.id,
                        paymentToken = it.updateOrderPaymentMethod.payment_token ?: it.updateOrderPaymentMethod.order?.payment_url,
                        orderNumber = it.updateOrderPaymentMethod.order?.order_number,
                        isAutoConfirmed = it.updateOrderPaymentMethod.order!!.is_auto_confirmed
                )
            }

}
