/*
 * Holds the state of a booking in progress: search parameters, chosen outbound and return trips,
 * cart token, bus salons, route lines and trip counts. It is made Parcelable by hand so it can be
 * passed between Android components. writeToParcel and createFromParcel must keep the same field
 * order. Each nullable object or Int is preceded by a 0/1 presence flag, while the Strings rely on
 * writeString and readString to carry null.
 */
package com.dalderel.bluebuscustomer.data.repo.reservation

import android.os.Parcel
import android.os.Parcelable
import com.dalderel.bluebuscustomer.data.model.SearchParametersDto

/**
 * Four properties are var, so holders of an instance can change the salon choices and trip counts
 * after it is built.
 */
data class ReservationData(
    val searchParametersDto: SearchParametersDto?,
    val selectedDepartureTripId: String?,
    val selectedReturnTripId: String?,
    val cartToken: String?,
    var selectedBusSalonDepartureId: String?,
    var selectedBusSalonReturnId: String?,
    val departureRouteLineId: String?,
    val returnRouteLineId: String?,
    var departureTripsLength: Int?,
    var returnTripsLength: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: with searchParametersDto null, departureTripsLength 3 and returnTripsLength null,
     * the parcel holds 0, the seven strings, then 1 and 3, then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (searchParametersDto == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested DTO writes itself inline into the same parcel, so its CREATOR must read
            // back exactly what it writes here.
            searchParametersDto.writeToParcel(dest, flags)
        }
        dest.writeString(selectedDepartureTripId)
        dest.writeString(selectedReturnTripId)
        dest.writeString(cartToken)
        dest.writeString(selectedBusSalonDepartureId)
        dest.writeString(selectedBusSalonReturnId)
        dest.writeString(departureRouteLineId)
        dest.writeString(returnRouteLineId)
        if (departureTripsLength == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because a var property gets no smart cast after the null check.
            dest.writeInt(departureTripsLength!!)
        }
        if (returnTripsLength == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(returnTripsLength!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationData> = object : Parcelable.Creator<ReservationData> {
            // Arguments are evaluated left to right, so each conditional readInt consumes the
            // presence flag before its value is read.
            override fun createFromParcel(parcel: Parcel): ReservationData {
                return ReservationData(
                    if (parcel.readInt() == 0) null else SearchParametersDto.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ReservationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
