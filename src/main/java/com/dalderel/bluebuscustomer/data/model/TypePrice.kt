/*
 * Pairs an id with a price and makes it Parcelable: the constructor reads the string, then the
 * double, in the same order that writeToParcel writes them.
 */
package com.dalderel.bluebuscustomer.data.model

import android.os.Parcel
import android.os.Parcelable

data class TypePrice(val id: String, val price: Double) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TypePrice> {
        override fun createFromParcel(parcel: Parcel): TypePrice {
            return TypePrice(parcel)
        }

        override fun newArray(size: Int): Array<TypePrice?> {
            return arrayOfNulls(size)
        }
    }
}
