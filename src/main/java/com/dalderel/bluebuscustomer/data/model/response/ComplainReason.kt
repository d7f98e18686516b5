/*
 * Wraps one complaint reason text as a Parcelable whose toString returns the text itself, so the
 * object's string form shows just the reason.
 */
package com.dalderel.bluebuscustomer.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class ComplainReason(
        val reasonText: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return reasonText
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reasonText)
    }

    companion object CREATOR : Parcelable.Creator<ComplainReason> {
        override fun createFromParcel(parcel: Parcel): ComplainReason {
            // Reads back the single string written by writeToParcel, and throws if it is null.
            return ComplainReason(
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ComplainReason?> {
            return arrayOfNulls(size)
        }
    }
}
