/*
 * Holds the status, message and optional response code of a password change.
 */
package com.dalderel.bluebuscustomer.data.model.response

data class ChangePasswordResponse(
        val status: Boolean,
        val message: String,
        val responseCode: Int?)
