/*
 * Holds one stop and lets it travel through a Parcel. writeToParcel writes the nine fields, and
 * the Parcel constructor reads them back in the same order; CREATOR is the entry point Android
 * calls to rebuild a Station.
 */
package com.dalderel.bluebuscustomer.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A stop of a booked trip: the station, its city, and when the bus is there.
 */
data class Station(
    val name: String,
    val city: String,
    val cityId: String? = null,
    val stationId: String? = null,
    val date: String? = null,
    val time: String,
    val timing: String,
    val latitude: Double? = null,
    val longitude: Double? = null
) : Parcelable {

    /**
     * For example, city "Giza" and name "Central" give "Giza - Central".
     */
    val cityStationName: String
        get() = "$city - $name"

    /**
     * The reads must follow the order of writeToParcel exactly. The !! on name, city, time and
     * timing throws if a null was written there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(city)
        parcel.writeString(cityId)
        parcel.writeString(stationId)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeString(timing)
        // A flag of 0 marks a missing coordinate and no double follows; with 1, the value comes
        // next. The constructor reads the flag first and gives null for 0.
        if (latitude == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Station> {
        override fun createFromParcel(parcel: Parcel): Station {
            return Station(parcel)
        }

        override fun newArray(size: Int): Array<Station?> {
            return arrayOfNulls(size)
        }
    }
}
