/*
 * Holds a destination's name, code, id and starting price, flattens it into a Parcel and rebuilds
 * it from one, and compares list items by id alone.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

import android.os.Parcel
import android.os.Parcelable
import com.eldelio.bootstrap.data.model.BaseModel

data class Destination(var name: String = "", var code: String = "", var id: Int = 0, var startingPrice: Double = 0.0) : Parcelable, BaseModel {

    companion object CREATOR : Parcelable.Creator<Destination> {
        override fun createFromParcel(parcel: Parcel): Destination {
            // Reads in the exact order writeToParcel writes: two strings, an int, then a double; a
            // null string throws here.
            return Destination(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Destination?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Two destinations with equal ids count as the same item even when name or price differ.
     */
    override fun areItemsTheSame(other: Any?): Boolean {
        if (other !is Destination) return false
        return  id == other.id
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeInt(id)
        parcel.writeDouble(startingPrice)
    }

    override fun describeContents(): Int {
        return 0
    }
}
