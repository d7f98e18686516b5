/*
 * Describes a customer's order: price, departure tickets, return tickets that may be null, status
 * and payment details, plus an optional message color and English and Arabic message text.
 */
package com.dalderel.bluebuscustomer.data.model

import com.dalderel.bluebuscustomer.type.OrderPaymentMethods
import com.dalderel.bluebuscustomer.type.OrderStatus
import java.util.ArrayList

/**
 * Payment method defaults to CASH and orderTickets to an empty list. isAutoConfirmed has no
 * default, so every constructor call must set it.
 */
data class Order(
    val id: String,
    val customer: Customer,
    val price: Double,
    val departureTickets: List<OrderTicket>,
    val returnTickets: List<OrderTicket>?,
    val orderNumber: String,
    val status: OrderStatus,
    val orderTickets: List<OrderTicket> = ArrayList(),
    val paymentMethod: OrderPaymentMethods? = OrderPaymentMethods.CASH,
    val kioskNumber: Long? = null,
    val uuid: String? = "",
    val isAutoConfirmed: Boolean,
    val orderMessageColor: String? = null,
    val orderMessageEn: String? = null,
    val orderMessageAr: String? = null
)
