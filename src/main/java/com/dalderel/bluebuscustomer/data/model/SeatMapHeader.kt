/*
 * Seat map entry that holds only a title string and is marked as a SeatMapComponent.
 */
package com.dalderel.bluebuscustomer.data.model

data class SeatMapHeader(
    val headerTitle: String,
) : SeatMapComponent
