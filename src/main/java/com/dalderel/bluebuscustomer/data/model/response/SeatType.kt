/*
 * Seat type id and name with rows and cols counts, both defaulting to zero.
 */
package com.dalderel.bluebuscustomer.data.model.response

data class SeatType(
    val id: Int,
    val name: String,
    val rows: Int = 0,
    val cols: Int = 0
)
