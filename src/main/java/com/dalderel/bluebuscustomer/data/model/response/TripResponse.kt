/*
 * Carries a list of trips plus three flags and makes them Parcelable by hand. writeToParcel writes
 * a count, then each trip, then the flags as ints. CREATOR reads them back in exactly that order.
 */
package com.dalderel.bluebuscustomer.data.model.response

import android.os.Parcel
import android.os.Parcelable

import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery

data class TripResponse(
    val trips:List<SearchTripsQuery.Trip>,
    val areSameCityTrips: Boolean = false ,
    val allFullyBooked:Boolean = false,
    val isSuggestion:Boolean = false) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripResponse> = object : Parcelable.Creator<TripResponse> {
            override fun createFromParcel(source: Parcel): TripResponse {
                // The count written first sets the list size. For example, 2 means two readValue
                // calls happen before the first flag is read.
                val numberOfItems : Int = source.readInt()
                val trips : List<SearchTripsQuery.Trip> = List(numberOfItems){
                    source.readValue(TripResponse::class.java.classLoader) as SearchTripsQuery.Trip
                }
                // Flags come back as ints, where any nonzero value means true, in the order
                // writeToParcel wrote them. Reordering either side would shift every later read.
                val areSameCityTrips = (source.readInt() != 0)
                val allFullyBooked = (source.readInt() != 0)
                val isSuggestion = (source.readInt() != 0)
                return TripResponse(trips, areSameCityTrips, allFullyBooked, isSuggestion)
            }
            override fun newArray(size: Int): Array<TripResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(trips.size)
        for (trip in trips) {
            dest.writeValue(trip)
        }
        dest.writeInt(if (areSameCityTrips) 1 else 0)
        dest.writeInt(if (allFullyBooked) 1 else 0)
        dest.writeInt(if (isSuggestion) 1 else 0)
    }

}
