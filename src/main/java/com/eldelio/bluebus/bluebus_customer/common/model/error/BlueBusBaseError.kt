/*
 * Holds one Error, which defaults to an empty one, as a wrapper.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.error

data class BlueBusBaseError(
        var error: Error = Error()
)
