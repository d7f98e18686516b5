/*
 * Bundles a seat class's TripPrice with its list of bus facilities for passing as a Parcelable.
 * The parcel holds the price, then the facility count, then each facility in list order, and
 * createFromParcel reads them back in that order.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.dto

import android.os.Parcel
import android.os.Parcelable
import com.eldelio.bluebus.bluebus_customer.common.model.BusFacility
import com.eldelio.bluebus.bluebus_customer.common.model.TripPrice

data class ClassFacilities(val price: TripPrice, val facilities: List<BusFacility>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        price.writeToParcel(parcel, flags)
        // The count comes before the items so the reader knows how many to read; for example, 3
        // facilities are written as the int 3 followed by three facility records.
        parcel.writeInt(facilities.size)
        facilities.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ClassFacilities> {
        override fun createFromParcel(parcel: Parcel): ClassFacilities {
            val price = TripPrice.CREATOR.createFromParcel(parcel)
            val facilitiesCount = parcel.readInt()
            // The list is sized to the count read; a count of 0 gives an empty list and the loop
            // does not run.
            val facilities = ArrayList<BusFacility>(facilitiesCount)
            for (i in 0 until facilitiesCount)
                facilities.add(BusFacility.CREATOR.createFromParcel(parcel))

            return ClassFacilities(price, facilities)
        }

        override fun newArray(size: Int): Array<ClassFacilities?> {
            return arrayOfNulls(size)
        }
    }
}
