/*
 * Carries a map station's coordinates, name and status through Android parcels; City writes each
 * station inline with writeToParcel and rebuilds it with createFromParcel.
 */
package com.dalderel.bluebuscustomer.data.model

import android.os.Parcel
import android.os.Parcelable
import com.dalderel.bluebuscustomer.type.ActiveStatus

data class MapStation (
    val id: String,
    val lat: Double,
    val long: Double,
    val name: String,
    val status: ActiveStatus

) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Both coordinates are bare doubles, so the reader must take lat before long in this same
        // order.
        parcel.writeDouble(lat)
        parcel.writeDouble(long)
        parcel.writeString(name)
        // Stored by enum name; createFromParcel maps it back with valueOf.
        parcel.writeString(status.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MapStation> {
        override fun createFromParcel(parcel: Parcel): MapStation {
            return MapStation(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                ActiveStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<MapStation?> {
            return arrayOfNulls(size)
        }
    }
}
