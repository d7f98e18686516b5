/*
 * Carries a trip's id, its departure and arrival Station, and its travel time split into hours and
 * minutes, so it can be passed between Android components as a Parcel. Fields are written and read
 * in the same fixed order, so writeToParcel and createFromParcel must change together.
 */
package com.dalderel.bluebuscustomer.data.model

import android.os.Parcel
import android.os.Parcelable

data class TripDetails(
    val tripId: String,
    val departureStation: Station,
    val arrivalStation: Station,
    val etaInHours: Int,
    val etaInMinutes: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tripId)
        departureStation.writeToParcel(out, flags)
        arrivalStation.writeToParcel(out, flags)
        out.writeInt(etaInHours)
        out.writeInt(etaInMinutes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<TripDetails> {
        override fun createFromParcel(parcel: Parcel): TripDetails {
            return TripDetails(
                parcel.readString()!!,
                departureStation = Station.CREATOR.createFromParcel(parcel),
                arrivalStation = Station.CREATOR.createFromParcel(parcel),
                etaInHours = parcel.readInt(),
                etaInMinutes = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TripDetails?> {
            return arrayOfNulls(size)
        }
    }
}
