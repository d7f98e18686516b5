/*
 * Holds a bus position as latitude and longitude, each null when absent.
 */
package com.dalderel.bluebuscustomer.data.model.response

data class BusLocationResponse(
        val latitude: Double? = null,
        val longitude: Double? = null)
