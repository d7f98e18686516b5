/*
 * Pairs a status flag and message with a non-null Cart.
 */
package com.dalderel.bluebuscustomer.data.model.response

import com.dalderel.bluebuscustomer.data.model.Cart

data class PromoCodeResponse (
    val status: Boolean,
    val message: String,
    val cart: Cart
)
