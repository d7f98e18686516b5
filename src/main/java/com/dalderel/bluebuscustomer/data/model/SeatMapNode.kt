/*
 * One seat-map cell: its key, covered columns and rows, type and class, plus mutable selection,
 * reservation, click and loading flags.
 */
package com.dalderel.bluebuscustomer.data.model

data class SeatMapNode(
    val key: Int,
    val cols: List<Int>,
    val rows: List<Int>,
    val type: String,
    val seatClass: String,
    val numbering: String?,
    val seatTypeId: Int?,
    var selected: Boolean = false,
    var alreadyReserved: Boolean = false,
    var clickable: Boolean = true,
    var isLoading: Boolean = false
) : SeatMapComponent
