/*
 * Pairs a city and a station by id and name and can be passed in a Parcel. toString shows them as
 * "city - station", and showStationName gives the station alone.
 */
package com.dalderel.bluebuscustomer.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class CityStationResponse(
        val cityId: String,
        val cityName: String,
        val stationId: String,
        val stationName: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Built once on first use, and since the fields are vals it never goes stale.
     */
    val cityStationName: String by lazy {
        "$cityName - $stationName"
    }

    override fun toString(): String {
        return cityStationName
    }

    fun showStationName(): String {
        return stationName
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads the four strings in this same order, so changing the order on
        // either side swaps the fields.
        parcel.writeString(cityId)
        parcel.writeString(cityName)
        parcel.writeString(stationId)
        parcel.writeString(stationName)
    }

    companion object CREATOR : Parcelable.Creator<CityStationResponse> {
        override fun createFromParcel(parcel: Parcel): CityStationResponse {
            // A null string read from the parcel throws here.
            return CityStationResponse(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CityStationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
