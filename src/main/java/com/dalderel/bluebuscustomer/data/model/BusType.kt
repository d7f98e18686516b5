/*
 * Parcelable pair of an id and a name, written to and read from a Parcel one field at a time.
 */
package com.dalderel.bluebuscustomer.data.model

import android.os.Parcel
import android.os.Parcelable

data class BusType(val id: String, val name: String) : Parcelable {

    /**
     * Converting to a string gives only the name and leaves out the id.
     */
    override fun toString(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BusType> {
            override fun createFromParcel(parcel: Parcel): BusType {
                // Reads must follow the write order, id then name; a null string from the parcel
                // throws NullPointerException.
                return BusType(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BusType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
