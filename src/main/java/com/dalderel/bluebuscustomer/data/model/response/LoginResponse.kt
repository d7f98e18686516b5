/*
 * Login reply with a status and a message, plus a token and a customer that may be absent.
 */
package com.dalderel.bluebuscustomer.data.model.response

import com.dalderel.bluebuscustomer.data.model.Customer

class LoginResponse(val status: Boolean,
                    val message: String,
                    val token: String?,
                    val customer: Customer?,
                    val responseCode: Int?)
