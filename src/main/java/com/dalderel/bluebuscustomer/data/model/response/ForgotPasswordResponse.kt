/*
 * Forgot-password reply with a status flag, a message and an optional response code.
 */
package com.dalderel.bluebuscustomer.data.model.response

data class ForgotPasswordResponse(val status: Boolean, val message: String, val responseCode: Int?)
