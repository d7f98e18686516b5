/*
 * Trip is a bus trip record that the app moves between screens as an Android Parcel and reads and
 * writes as JSON through the LoganSquare mapper in the next file. Every property has a default, so
 * the mapper can start from an empty Trip() and fill only the keys it finds. writeToParcel and
 * CREATOR.createFromParcel depend on each other: one writes the fields in a fixed order and the
 * other reads them back positionally in that same order. Nested BusFacility and TripPrice values
 * are written and read by their own Parcelable code.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * All properties are var, so the JSON mapper can assign each one after construction. The order of
 * the constructor parameters is the order CREATOR passes its positional arguments in.
 */
data class Trip (
    var arrivalTime: String = "",
    var arrivalTimeing: String = "",
    var bookedSeatsCount: Int = 0,
    var busFacilities: List<BusFacility> = ArrayList(),
    var busTypeId: Int = 0,
    var customerGroup: String = "",
    var date: String = "",
    var departureTime: String = "",
    var departureTimeing: String = "",
    var fromCityId: Int = 0,
    var fromCityName: String = "",
    var fromStationId: Int = 0,
    var fromStationName: String = "",
    var name: String = "",
    var price: TripPrice = TripPrice(),

    var productId: Int = 0,
    var productSalable: Int = 0,
    var productStatus: Int = 0,
    var routeId: Int = 0,
    var routeType: Int = 0,
    var sku: String = "",
    var stops: List<String> = ArrayList(),
    var storeViewId: Int = 0,
    var toCityId: Int = 0,
    var toCityName: String = "",
    var toStationId: Int = 0,
    var toStationName: String = "",
    var tripEnded: Boolean = false,
    var tripId: Int = 0,
    var tripPrices: List<TripPrice> = ArrayList()
)
    : Parcelable {


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order must match the argument order in createFromParcel exactly, since a Parcel
     * carries no field names; adding or moving a field means changing both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.apply {
            writeString(arrivalTime)
            writeString(arrivalTimeing)
            writeInt(bookedSeatsCount)
            // Each list is written as its size followed by each element's own record. For example,
            // two facilities write 2 and then two BusFacility records, which tells the reader how
            // many to read back.
            writeInt(busFacilities.size)
            busFacilities.forEach{
                it.writeToParcel(parcel, flags)
            }
            writeInt(busTypeId)
            writeString(customerGroup)
            writeString(date)
            writeString(departureTime)
            writeString(departureTimeing)
            writeInt(fromCityId)
            writeString(fromCityName)
            writeInt(fromStationId)
            writeString(fromStationName)
            writeString(name)
            // price is written inline with no presence marker, so the reader always reads exactly
            // one TripPrice at this position.
            price.writeToParcel(parcel, flags)
            writeInt(productId)
            writeInt(productSalable)
            writeInt(productStatus)
            writeInt(routeId)
            writeInt(routeType)
            writeString(sku)
            // This pairs with createStringArrayList on the read side.
            writeStringList(stops)
            writeInt(storeViewId)
            writeInt(toCityId)
            writeString(toCityName)
            writeInt(toStationId)
            writeString(toStationName)
            // The Boolean is stored as an int: true writes 1, and the reader turns any non-zero
            // value back into true.
            writeInt(if (tripEnded) 1 else 0)
            writeInt(tripId)
            writeInt(tripPrices.size)
            tripPrices.forEach{
                it.writeToParcel(parcel, flags)
            }
       }
    }

    /**
     * Android finds this creator through the static CREATOR field to rebuild Trip objects and
     * arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<Trip> {
        override fun createFromParcel(parcel: Parcel): Trip {
            // Kotlin evaluates the arguments left to right, so each read consumes the next value
            // in the order writeToParcel wrote them. The !! on readString is consistent with the
            // write side, where every String field is non-null.
            return parcel.run {
                Trip(
                    readString()!!,
                    readString()!!,
                    readInt(),
                    (readInt().let { count -> ArrayList<BusFacility>(count).apply{
                        // The count read just before is both the list capacity and the number of
                        // nested records to read, so the reader stays aligned for the fields that
                        // follow.
                        for (i in 0 until count) add(BusFacility.CREATOR.createFromParcel(parcel))
                    } }),
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readString()!!,
                    readInt(),
                    readString()!!,
                    readString()!!,
                    TripPrice.CREATOR.createFromParcel(parcel),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readString()!!,
                    createStringArrayList()!!,
                    readInt(),
                    readInt(),
                    readString()!!,
                    readInt(),
                    readString()!!,
                    readInt() != 0,
                    readInt(),
                    (readInt().let { count -> ArrayList<TripPrice>(count).apply{
                        for (i in 0 until count)  add(TripPrice.CREATOR.createFromParcel(parcel))
                    } })
                )
            }
        }

        /**
         * Returns an array of nulls of the requested size, which the Parcelable array contract
         * requires.
         */
        override fun newArray(size: Int): Array<Trip?> {
            return arrayOfNulls(size)
        }
    }
}
