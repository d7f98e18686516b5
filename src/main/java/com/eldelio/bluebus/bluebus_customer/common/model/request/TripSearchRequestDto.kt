/*
 * Carries trip search criteria, inherits the store view code from BaseRequest, and can be passed
 * through an Android Parcel. writeToParcel and createFromParcel must keep the same field order,
 * because a Parcel is read back by position.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.request

import android.os.Parcel
import android.os.Parcelable

data class TripSearchRequestDto(
        var tripType: String = "",
        var fromCity: Int = 0,
        var toCity: Int = 0,
        var departureDate: String = "",
        var returnDate: String? = null
): BaseRequest(), Parcelable {


    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TripSearchRequestDto> = object : Parcelable.Creator<TripSearchRequestDto> {
            // Reads in write order: trip type, the two city ints, departure date, then the
            // nullable return date; the first two strings are asserted non-null.
            override fun createFromParcel(source: Parcel): TripSearchRequestDto = TripSearchRequestDto(
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readString()
            )
            override fun newArray(size: Int): Array<TripSearchRequestDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(tripType)
        writeInt(fromCity)
        writeInt(toCity)
        writeString(departureDate)
        writeString(returnDate)
    }
}
