/*
 * Holds an error code and message, both defaulting to empty strings.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.error

data class Error(
        var code: String = "", var message: String = ""
)
