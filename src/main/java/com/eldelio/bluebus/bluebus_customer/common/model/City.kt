/*
 * Parcelable city with an id, a name, a code and a list of stations, whose toString returns only
 * the name. writeToParcel writes the three fields, then a station count followed by each station,
 * and CREATOR reads them back in that exact order.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

import android.os.Parcel
import android.os.Parcelable

data class City (var id: Int = 0,
                 var name: String = "",
                 var code: String = "",
                 var stations: List<Station> =emptyList() ):Parcelable {
    override fun toString(): String {
        return name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeInt(stations!!.size)
        for (station in stations!!) {
            // Each station writes itself inline, so Station's reader must consume exactly what it
            // writes.
            station!!.writeToParcel(parcel, flags)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel): City {
            return City(
                parcel.readInt(), parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<Station>().apply {
                    // The count is read once, when the range is built, before the stations that
                    // follow it.
                    for (i in 0 until parcel.readInt()) add(
                        Station.CREATOR.createFromParcel(parcel)
                    )
                })
        }

        override fun newArray(size: Int): Array<City?> {
            return arrayOfNulls(size)
        }
    }


}
