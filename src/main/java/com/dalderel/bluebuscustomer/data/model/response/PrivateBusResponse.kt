/*
 * Data holder with only a success flag and a message string.
 */
package com.dalderel.bluebuscustomer.data.model.response

data class PrivateBusResponse(
    val status: Boolean,
    val message: String
)
