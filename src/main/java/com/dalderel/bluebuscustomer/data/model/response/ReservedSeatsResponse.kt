/*
 * Wraps one list of integers; plain class with reference equality.
 */
package com.dalderel.bluebuscustomer.data.model.response

class ReservedSeatsResponse(
    val reservedSeatsList: List<Int>,
)
