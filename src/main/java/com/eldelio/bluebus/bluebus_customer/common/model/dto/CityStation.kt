/*
 * Pairs a city with one of its stations and shows them as one label. It is parcelled by letting
 * the city and then the station write themselves, and read back in that same order.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.dto

import android.os.Parcel
import android.os.Parcelable
import com.eldelio.bluebus.bluebus_customer.common.model.City
import com.eldelio.bluebus.bluebus_customer.common.model.Station

data class CityStation(val city: City, val station: Station) : Parcelable {
    override fun toString(): String {
        // For example, station "Central" in city "Riverside" gives "Central - Riverside".
        return String.format("%s - %s", station.name, city.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The city goes first and createFromParcel reads it first, so each part reads back exactly
        // the values it wrote.
        city.writeToParcel(parcel, flags)
        station.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<CityStation> {
        override fun createFromParcel(parcel: Parcel): CityStation {
            return CityStation(City.CREATOR.createFromParcel(parcel), Station.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CityStation?> {
            return arrayOfNulls(size)
        }
    }
}
