/*
 * Holds the status, message and optional expiry date string for a customer code.
 */
package com.dalderel.bluebuscustomer.data.model.response

class CustomerCodeResponse(
        val status: Boolean,
        val message: String,
        val expiryDate: String?
)
