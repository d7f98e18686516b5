/*
 * Seat class record whose identity is its id alone, and which can be written to and rebuilt from
 * an Android Parcel, with each Facility nested in its own parcel form.
 */
package com.dalderel.bluebuscustomer.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class SeatClass(
    val id: String,
    val name: String,
    val price: Double = 0.0,
    val facilities: List<Facility> = emptyList()
) : Parcelable {
    /**
     * Equality ignores name, price and facilities, so two instances with the same id but different
     * prices are equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? SeatClass)?.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    // --- Parcelable Implementation ---

    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        price = parcel.readDouble(),
        facilities = mutableListOf<Facility>().apply {
            // Reads the count that writeToParcel wrote, then exactly that many Facility entries;
            // fields must be read in the order they were written.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(Facility.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeDouble(price)
        parcel.writeInt(facilities.size)
        facilities.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SeatClass> {
        override fun createFromParcel(parcel: Parcel): SeatClass = SeatClass(parcel)
        override fun newArray(size: Int): Array<SeatClass?> = arrayOfNulls(size)
    }
}
