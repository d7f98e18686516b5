/*
 * Update result: a status and a message, plus a nullable response code and customer.
 */
package com.dalderel.bluebuscustomer.data.model.response

import com.dalderel.bluebuscustomer.data.model.Customer

data class UpdateCustomerResponse(
    val status: Boolean,
    val message: String,
    val responseCode: Int?,
    val customer: Customer?
) {
}
