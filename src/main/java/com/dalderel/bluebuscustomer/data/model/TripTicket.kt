/*
 * Carries one booked trip between Android components by flattening it into a Parcel and rebuilding
 * it from one. The trip holds its two stations, seat tickets, date and price figures.
 * writeToParcel writes the fields in a fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that sequence, so the two must always change together.
 * Stations and seat tickets are written inline by their own parcel code within the same stream.
 */
package com.dalderel.bluebuscustomer.data.model

import android.os.Parcel
import android.os.Parcelable

data class TripTicket(
    val ticketId: String? = null,
    val tripId: String,
    val tripNumber: String,
    val departureStation: Station,
    val arrivalStation: Station,
    var seatTickets: MutableList<SeatTicket>,
    val tripDate: String,
    val tripTimeStatus: Int,
    val routeLineId: String = "",
    val total: Double = 0.0,
    val oldTotalPrice: Double? = null,
    var toBePaid: Double? = null,
    var deductionAmount: Double? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        Station.CREATOR.createFromParcel(parcel),
        Station.CREATOR.createFromParcel(parcel),
        mutableListOf<SeatTicket>().apply {
            // Reads the seat count written ahead of the seats, then that many SeatTicket records;
            // a count of 2 consumes two consecutive records, and 0 gives an empty list.
            repeat(parcel.readInt()) {
                add(SeatTicket.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ticketId)
        parcel.writeString(tripId)
        parcel.writeString(tripNumber)
        // Stations are written inline, with no class name, so the reader must call Station.CREATOR
        // directly in the same order: departure, then arrival.
        departureStation.writeToParcel(parcel, flags)
        arrivalStation.writeToParcel(parcel, flags)
        parcel.writeInt(seatTickets.size)
        seatTickets.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(tripDate)
        parcel.writeInt(tripTimeStatus)
        parcel.writeString(routeLineId)
        parcel.writeDouble(total)
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        if (oldTotalPrice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(oldTotalPrice)
        }
        if (toBePaid == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // toBePaid is a var, so it cannot be smart-cast after the null check and needs the
            // explicit assertion.
            parcel.writeDouble(toBePaid!!)
        }
        if (deductionAmount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(deductionAmount!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripTicket> {
        override fun createFromParcel(parcel: Parcel): TripTicket {
            return TripTicket(parcel)
        }

        override fun newArray(size: Int): Array<TripTicket?> {
            return arrayOfNulls(size)
        }
    }
}
