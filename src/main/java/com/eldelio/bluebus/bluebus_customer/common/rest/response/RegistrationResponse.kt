/*
 * Result of a registration call: a success flag, an optional message and error details.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest.response

import java.io.Serializable

data class RegistrationResponse(
    var success: Boolean = false,
    var message: String? = "",
    var error: Error? = Error("", "")
) : Serializable
