/*
 * Distinguishes the departure leg of a reservation from the return leg.
 */
package com.dalderel.bluebuscustomer.data.repo.reservation

enum class TripMode {
    DEPARTURE_MODE,
    RETURN_MODE
}
