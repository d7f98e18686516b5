/*
 * Mutable description-and-icon pair that can cross a Parcel: writeToParcel writes both strings,
 * and CREATOR reads them back in the same order.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

import android.os.Parcel
import android.os.Parcelable

data class BusFacility(var description: String = "",
                       var icon: String = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusFacility> {
        override fun createFromParcel(parcel: Parcel): BusFacility {
            // Reads in the order writeToParcel wrote, and each !! throws if a string comes back
            // null.
            return BusFacility(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BusFacility?> {
            return arrayOfNulls(size)
        }
    }


}
