/*
 * Logout reply with an optional response code and a message.
 */
package com.dalderel.bluebuscustomer.data.model.response

data class LogoutResponse(val responseCode: Int?, val message: String)
