/*
 * Carries reservation state in Android Bundles. It builds fragment arguments with an optional trip
 * mode, and saves and restores a ReservationData parcel under one fixed key across instance-state
 * saves, so saving and restoring work as a pair through that key.
 */
package com.eldelio.bluebus.bluebus_customer.features

import android.os.Bundle
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationData
import com.dalderel.bluebuscustomer.data.repo.reservation.TripMode

object ReservationUtility {

    fun getTripModeBundle(tripMode: TripMode?) : Bundle {
        val args = Bundle()

        if (tripMode != null)
            args.putSerializable("trip_mode", tripMode)
        return args
    }


    fun saveDataOnSavedInstanceState(
        savedInstanceState: Bundle,
        reservationData: ReservationData
    ) {

        // With no search parameters nothing is saved, so a later restore finds no key and returns
        // null.
        if (reservationData.searchParametersDto == null) return

        savedInstanceState.putParcelable(
            "reservation_data",
            reservationData
        )
    }

    fun restoreDataFromSavedInstanceState(
        savedInstanceState: Bundle?
    ): ReservationData? {


        if (savedInstanceState == null || !savedInstanceState.containsKey("reservation_data"))
            return null

        return savedInstanceState.getParcelable<ReservationData>("reservation_data")!!
    }
}
