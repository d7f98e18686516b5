/*
 * Data holder pairing a status flag and message with nullable order identifiers, payment token,
 * cart, auto-confirmation flag and deduction amount.
 */
package com.dalderel.bluebuscustomer.data.model.response

import com.dalderel.bluebuscustomer.data.model.Cart

data class OrderResponse(
    val status: Boolean,
    val message: String,
    val orderId: String?,
    val paymentToken: String?,
    val orderNumber: String?,
    val responseCode: Int? = null,
    val cart: Cart? = null,
    val isAutoConfirmed: Boolean?,
    val deductionAmount: Double? = null
)
