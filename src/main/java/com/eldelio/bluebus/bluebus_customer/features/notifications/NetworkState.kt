/*
 * Pairs a load status with an optional message. LOADED and LOADING are shared instances, and error
 * wraps a FAILED status around the given message.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

data class NetworkState(val status: Status, val msg: String? = null) {
    companion object {
        val LOADED = NetworkState(Status.SUCCESS,null)
        val LOADING = NetworkState(Status.RUNNING,null)
        fun error(msg: String?) = NetworkState(Status.FAILED,msg)
    }
}
