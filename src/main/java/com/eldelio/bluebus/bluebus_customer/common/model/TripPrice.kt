/*
 * Holds the price, occupancy and seat counts for one seat class, and is filled by the JSON mapper.
 * It can be passed between Android components as a Parcelable. writeToParcel and createFromParcel
 * must handle the fields in the same order.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

import android.os.Parcel
import android.os.Parcelable

data class TripPrice(
    var available: Boolean = true,
    var occupied: Int = 0,
    var price: Double = 0.0,
    var seatClass: String = "",
    var seatClassCode: String = "",
    var seatClassId: Int = 0,
    var seatscount: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no plain boolean write here, so true is stored as 1 and false as 0; the
        // reader treats any non-zero value as true.
        parcel.writeInt(if (available) 1 else 0)
        parcel.writeInt(occupied)
        parcel.writeDouble(price)
        parcel.writeString(seatClass)
        parcel.writeString(seatClassCode)
        parcel.writeInt(seatClassId)
        parcel.writeInt(seatscount)
    }

    companion object CREATOR : Parcelable.Creator<TripPrice> {
        override fun createFromParcel(parcel: Parcel): TripPrice {
            // Arguments are read in exactly the order writeToParcel wrote them; changing one side
            // alone shifts every later value.
            return TripPrice(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TripPrice?> {
            return arrayOfNulls(size)
        }
    }
}
