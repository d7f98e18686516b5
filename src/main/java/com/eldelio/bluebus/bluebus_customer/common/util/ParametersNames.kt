/*
 * Holds one compile-time constant key string for an event's screen-name parameter.
 */
package com.eldelio.bluebus.bluebus_customer.common.util

class ParametersNames {
    companion object {
        const val EVENT_SCREEN_NAME = "page_name"
    }
}
