/*
 * Three load states: still running, succeeded or failed.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}
