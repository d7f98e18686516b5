/*
 * Holds the status flag and message for a canceled order.
 */
package com.dalderel.bluebuscustomer.data.model.response

data class CanceledOrderResponse(
        val status: Boolean,
        val message: String)
