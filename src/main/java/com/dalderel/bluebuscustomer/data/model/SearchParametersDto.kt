/*
 * Carries a trip search's two stations and its dates between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must use the same field order: source station,
 * destination station, departure date, return date. If the orders differ, reading falls out of
 * step with the parcel.
 */
package com.dalderel.bluebuscustomer.data.model

import android.os.Parcel
import android.os.Parcelable

import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse

import java.util.Date

data class SearchParametersDto constructor(
    val sourceCityStation: CityStationResponse,
    val destinationCityStation: CityStationResponse,
    val departureDate: Date,
    val returnDate: Date?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stations are written inline, without a class name header
        sourceCityStation.writeToParcel(parcel, flags)
        destinationCityStation.writeToParcel(parcel, flags)
        parcel.writeSerializable(departureDate)
        // returnDate may be null, and writeSerializable accepts null; the reader casts back to
        // Date? to match.
        parcel.writeSerializable(returnDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchParametersDto> {
        override fun createFromParcel(parcel: Parcel): SearchParametersDto {
            // Stations are read straight through CityStationResponse.CREATOR to match their inline
            // write, and each call takes one station in write order.
            return SearchParametersDto(
                CityStationResponse.CREATOR.createFromParcel(parcel),
                CityStationResponse.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<SearchParametersDto?> {
            return arrayOfNulls(size)
        }
    }
}
