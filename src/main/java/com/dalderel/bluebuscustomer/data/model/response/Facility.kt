/*
 * Wraps a facility icon string as a Parcelable so it can be passed between Android components.
 */
package com.dalderel.bluebuscustomer.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class Facility(val icon: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Facility> {
            // Reads back the single string that writeToParcel wrote, and fails if that string is
            // null.
            override fun createFromParcel(source: Parcel) = Facility(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Facility?>(size)
        }
    }
}
