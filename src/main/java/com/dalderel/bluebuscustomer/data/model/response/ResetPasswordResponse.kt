/*
 * Status flag and message with a nullable response code, a nullable token and an optional
 * Customer.
 */
package com.dalderel.bluebuscustomer.data.model.response

import com.dalderel.bluebuscustomer.data.model.Customer

data class ResetPasswordResponse(
    val status: Boolean,
    val message: String,
    val responseCode: Int?,
    val token: String?,
    val customer: Customer? = null,
)
