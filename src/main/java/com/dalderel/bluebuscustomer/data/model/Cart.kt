/*
 * Cart data whose helpers sum ticket prices over every ticket or over a single route line.
 */
package com.dalderel.bluebuscustomer.data.model

data class Cart(
    val id: String,
    val token: String,
    val customer_id: String,
    val ticketGroups: List<TicketGroup>,
    val total: Double,
    val ticketsList: List<Ticket>,
    val promoCodeName: String? = null,
    val promocodeCode: String? = null,
    val hasEditTickets: Boolean?
) {
    /**
     * Example: two matching tickets priced 10.0 and 5.5 give those tickets and 15.5; with no
     * match, the result is an empty list and 0.0.
     */
    fun getTicketsAndTotalPriceForRouteLine(routeLineId: String): Pair<List<Ticket>, Double> {
        val ticketsList = ticketsList.filter { it.routeLineId == routeLineId }

        return Pair(ticketsList, ticketsList.sumByDouble { it.price })
    }

    fun getFullTotal(): Double {
        return ticketsList.sumByDouble { it.price }
    }
}
