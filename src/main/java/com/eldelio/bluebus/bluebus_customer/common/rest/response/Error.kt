/*
 * Holds an API error's code and message, both defaulting to empty strings.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest.response

import java.io.Serializable

data class Error(var code: String = "", var message: String = "") : Serializable
