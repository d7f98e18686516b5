/*
 * Holds one seat ticket and lets it pass through a Parcel. writeToParcel writes the fields in
 * order, and the Parcel constructor reads them back in that same order, with the seat class nested
 * inline; CREATOR rebuilds the ticket.
 */
package com.dalderel.bluebuscustomer.data.model

import android.os.Parcel
import android.os.Parcelable
import com.dalderel.bluebuscustomer.data.model.response.SeatClass

/**
 * One seat ticket held in the cart.
 */
data class Ticket(
    val id: String,
    val seatClass: SeatClass,
    val seatNumber: Int,
    val price: Double,
    val fromDate: String,
    val originalPrice: Double?,
    val code: String,
    val routeLineId: String = ""
) : Parcelable {

    /**
     * The reads must mirror writeToParcel. The seat class sits second, so SeatClass must read
     * exactly what its own writeToParcel wrote, or every later field is read from the wrong place.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        SeatClass.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        seatClass.writeToParcel(parcel, flags)
        parcel.writeInt(seatNumber)
        parcel.writeDouble(price)
        parcel.writeString(fromDate)
        // The flag 1 or 0 tells the constructor whether a double follows or originalPrice is null.
        if (originalPrice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(originalPrice)
        }
        parcel.writeString(code)
        // routeLineId defaults to "" rather than null, so the !! on reading it back holds.
        parcel.writeString(routeLineId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ticket> {
        override fun createFromParcel(parcel: Parcel): Ticket {
            return Ticket(parcel)
        }

        override fun newArray(size: Int): Array<Ticket?> {
            return arrayOfNulls(size)
        }
    }
}
