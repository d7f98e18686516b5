/*
 * Fetches the signed-in customer's tickets through Apollo GraphQL calls and turns each response
 * into an RxJava Observable of app models. The current, upcoming and past methods send the same
 * history query with a different TicketHistoryType, then pass the result to mapToTickets, which
 * builds one TripTicket per trip, each holding its seat tickets. The customer id is read from
 * CustomerLocalRepo each time a history query is built, so a customer must already be stored
 * locally. The deducted-amount lookup and the unpaid-ticket cancellation map their results into
 * response objects.
 */
package com.dalderel.bluebuscustomer.data.repo.customerTickets

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.dalderel.bluebuscustomer.customerTickets.CancelOrderedTicketMutation
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery
import com.dalderel.bluebuscustomer.customerTickets.GetEditedTicketDeductedAmountQuery
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.data.model.Station
import com.dalderel.bluebuscustomer.data.model.TripTicket
import com.dalderel.bluebuscustomer.data.model.TypePrice
import com.dalderel.bluebuscustomer.data.model.response.DeductedAmountResponse
import com.dalderel.bluebuscustomer.data.model.response.DeleteUnpaidTicketResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.data.util.DateUtil
import com.dalderel.bluebuscustomer.type.TicketHistoryType
import io.reactivex.Observable

/**
 * The local repo is built from the same repoEnvironment unless the caller passes one in.
 */
class CustomerTicketsRepo(
        repoEnvironment: RepoEnvironment,
        private val customerLocalRepo: CustomerLocalRepo = CustomerLocalRepo(repoEnvironment)
) : BaseRepo(repoEnvironment) {

    /**
     * fetchYear goes to the query unchanged as an optional argument. This query keeps the client's
     * default HTTP cache policy.
     */
    fun getPastTickets(fetchYear: String): Observable<List<TripTicket>> {
        return apolloClient.query(
                CustomerTicketsHistoryQuery(customerLocalRepo.getCustomer().id,
                        TicketHistoryType.PAST, Input.optional(fetchYear))
        )
                .toObservable()
                .map {
                    mapToTickets(it, 2)
                }
    }

    /**
     * Sends a null year and sets NETWORK_ONLY, so upcoming tickets are always read from the
     * network and never from the HTTP cache.
     */
    fun getUpcomingTickets(): Observable<List<TripTicket>> {
        return apolloClient.query(
                CustomerTicketsHistoryQuery(customerLocalRepo.getCustomer().id,
                        TicketHistoryType.UPCOMING, Input.optional(null))
        )
                .httpCachePolicy(HttpCachePolicy.NETWORK_ONLY)
                .toObservable()
                .map { mapToTickets(it, 1) }
    }

    fun getDeductedAmount(id: String): Observable<DeductedAmountResponse> {
        return apolloClient.query(
                GetEditedTicketDeductedAmountQuery(id)
        )
                .toObservable()
                .map {
                    // If getCustomerEditTicketDeductedAmount is null, run is skipped and the
                    // lambda returns null, which RxJava's map reports as an error on the stream.
                    it.getCustomerEditTicketDeductedAmount?.run {
                        // deduction_amount is null when the response has no data block.
                        DeductedAmountResponse(status, message, message_ar, data?.deduction_amount)
                    }
                }
    }

    /**
     * Like getPastTickets, this keeps the default cache policy and sends a null year.
     */
    fun getCurrentTickets(): Observable<List<TripTicket>> {
        return apolloClient.query(
                CustomerTicketsHistoryQuery(customerLocalRepo.getCustomer().id,
                        TicketHistoryType.CURRENT, Input.optional(null))
        )
                .toObservable()
                .map {
                    mapToTickets(it, 0)
                }
    }

    /**
     * Groups the seat tickets by trip; [tripsStatus] is 0 for current, 1 for upcoming and 2 for past trips.
     */
    fun mapToTickets(data: CustomerTicketsHistoryQuery.Data, tripsStatus: Int): List<TripTicket> {
        // groupBy keeps keys in first-seen order and makes only non-empty groups, so first() below
        // always has an element. All trip-level fields are taken from that first seat ticket of
        // the group.
        return data.customerTicketsHistory.groupBy { it.trip.id }
                .map {
                    val childData = it.value.first()
                    // Finds the ticket's boarding stop among the trip's stops to read its
                    // scheduled date and time. If no stop matches, the !! below throws inside map
                    // and the Observable fails.
                    val fromLoc = childData.trip.locations.firstOrNull { location ->
                        location.id == childData.from_location.id
                    }
                    val toLoc = childData.trip.locations.firstOrNull { location ->
                        location.id == childData.to_location.id
                    }

                    // The time is parsed as kk:mm:ss. For example, "14:30:00" gives "02:30 PM" for
                    // the display time and "PM" for the period field.
                    val fromStation = Station(
                            childData.from_location.name_en.translate(childData.from_location.name_ar),
                            childData.from_location.city!!.name_en.translate(childData.from_location.city!!.name_ar),
                            childData.from_location.city!!.id,
                            childData.from_location.id,
                            fromLoc!!.pivot.date,
                            DateUtil.formatDate(fromLoc.pivot.time, "kk:mm:ss", "hh:mm a"),
                            DateUtil.formatDate(fromLoc.pivot.time, "kk:mm:ss", "a"),
                            childData.from_location.lat,
                            childData.from_location.long_)

                    // Built the same way as fromStation, but from the drop-off location. The city
                    // !! and toLoc !! fail the stream if either is missing.
                    val toStation = Station(
                            childData.to_location.name_en.translate(childData.to_location.name_ar),
                            childData.to_location.city!!.name_en.translate(childData.to_location.city!!.name_ar),
                            childData.to_location.city!!.id,
                            childData.to_location.id,
                            toLoc!!.pivot.date,
                            DateUtil.formatDate(toLoc.pivot.time, "kk:mm:ss", "hh:mm a"),
                            DateUtil.formatDate(toLoc.pivot.time, "kk:mm:ss", "a"),
                            childData.to_location.lat,
                            childData.to_location.long_)

                    // seatTickets starts empty because each SeatTicket needs a reference to this
                    // TripTicket, so the list is filled in after construction.
                    val tripTicket = TripTicket(
                            childData.id,
                            childData.trip.id,
                            childData.trip.ref_code,
                            fromStation,
                            toStation,
                            mutableListOf(),
                            childData.from_date,
                            tripsStatus,
                            childData.routeLine.id)

                    // Every ticket in the group becomes a SeatTicket. For example, three seats
                    // booked on one trip give one TripTicket with three SeatTickets. Each seat
                    // copies its route line's prices for all seat types.
                    tripTicket.seatTickets = it.value.map { seatTicket ->
                        SeatTicket(
                                seatTicket.seat_number.toString(),
                                seatTicket.seat_type.name_en.translate(seatTicket.seat_type.name_ar),
                                tripTicket,
                                seatTicket.qr_code_name,
                                seatTicket.id,
                                seatTicket.price,
                                seatTicket.code,
                                seatTicket.payment_method,
                                seatTicket.kiosk_number?.toLong(),
                                seatTicket.status,
                                seatTicket.order?.order_number,
                                seatTicket.uuid,
                                seatTicket.trip.busSalon?.id,
                                seatTicket.routeLine.prices.map { price ->
                                    TypePrice(
                                            price.seat_type.id,
                                            price.price
                                    )
                                }
                        )
                    }.toMutableList()
                    tripTicket
                }.sortedByDescending {
                    // tripDate is parsed as yyyy-MM-dd, and the most recent trips come first.
                    DateUtil.parseDate(it.tripDate, "yyyy-MM-dd")
                }
    }

    /**
     * If cancelOrderedTicket is null in the response, the !! calls throw inside map and the error
     * reaches the subscriber.
     */
    fun deleteUnpaidTicket(ticketId: String): Observable<DeleteUnpaidTicketResponse> {
        return apolloClient.mutate(
                CancelOrderedTicketMutation(ticketId)
        )
                .toObservable()
                .map {
                    DeleteUnpaidTicketResponse(
                            it.cancelOrderedTicket!!.status,
                            it.cancelOrderedTicket!!.message.translate(it.cancelOrderedTicket!!.message_ar)
                    )
                }
    }
}
