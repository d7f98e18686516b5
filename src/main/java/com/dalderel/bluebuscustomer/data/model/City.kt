/*
 * Carries a city, its optional seasonal price and its stations through Android parcels;
 * writeToParcel writes fields in a fixed order that createFromParcel must read back in exactly the
 * same order.
 */
package com.dalderel.bluebuscustomer.data.model

import android.os.Parcel
import android.os.Parcelable
import com.dalderel.bluebuscustomer.type.ActiveStatus

data class City(
    val cityName: String,
    val cityId: String,
    val cityImage: String? = null,
    val isSeasonalCity: ActiveStatus,
    val seasonalPrice: Double? = null,
    val stationsList: List<MapStation>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityName)
        parcel.writeString(cityId)
        parcel.writeString(cityImage)
        // The enum is written by name; valueOf on the read side throws if the name matches no
        // ActiveStatus constant.
        parcel.writeString(isSeasonalCity.name)
        // A flag int marks whether a double follows: null writes only 0, while 12.5 writes 1 then
        // 12.5.
        parcel.writeInt(if(seasonalPrice==null) 0 else 1)
        if(seasonalPrice!=null)
            parcel.writeDouble(seasonalPrice)
        //Storing a list in the parcel object.
        parcel.writeInt(stationsList.size)
        // Each station is written inline after the count, so the reader calls
        // MapStation.createFromParcel exactly that many times.
        for (i in stationsList)
            i.writeToParcel(parcel,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel): City {
            return City(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                ActiveStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                ArrayList<MapStation>().apply {
                    //Retriveing a list from a parcelable.
                    val sz=parcel.readInt()
                    for(i in 0 until sz)
                        add(MapStation.createFromParcel(parcel))
                }
            )
        }

        override fun newArray(size: Int): Array<City?> {
            return arrayOfNulls(size)
        }
    }
}
