/*
 * Models a station with name, city id, coordinates and id, and moves it through a Parcel in a
 * fixed field order. It also maps stations to and from JSON objects with a LoganSquare mapper
 * built on Jackson's streaming parser and generator. parse walks each field of an object and hands
 * its value to parseField, while serialize writes the same keys back out.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

data class Station (var name:String = "", var cityId : Int = 0, var long : Double = 0.0, var lat : Double = 0.0, var id : Int = 0) : Parcelable{

    companion object CREATOR : Parcelable.Creator<Station> {
        override fun createFromParcel(parcel: Parcel): Station {
            // Argument order matches writeToParcel: name, cityId, long, lat, id; swapping the two
            // doubles would swap the coordinates.
            return Station(parcel.readString()!!, parcel.readInt(), parcel.readDouble(), parcel.readDouble(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Station?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(cityId)
        parcel.writeDouble(long)
        parcel.writeDouble(lat)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }
}

// LoganSquare mapper for Station.
class `Station$$JsonObjectMapper` : JsonMapper<Station>() {
    @Throws(IOException::class)
    override fun parse(parser: JsonParser?): Station? {
        val instance = Station()
        // A fresh parser has no current token, so it is advanced once to reach the opening brace.
        if (parser!!.currentToken == null) {
            parser.nextToken()
        }
        // Any non-object value is skipped whole and yields null rather than an empty Station.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            // Steps from the field name onto its value before parseField reads it.
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // If the value was an object or array, this jumps to its end so the loop resumes at
            // the next field name; unknown keys pass through this way.
            parser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: Station?, fieldName: String?, parser: JsonParser?) {
        if ("city_id" == fieldName) {
            instance!!.cityId = parser!!.valueAsInt
        } else if ("id" == fieldName) {
            instance!!.id = parser!!.valueAsInt
        } else if ("lat" == fieldName) {
            instance!!.lat = parser!!.valueAsDouble
        } else if ("long" == fieldName) {
            instance!!.long = parser!!.valueAsDouble
        } else if ("name" == fieldName) {
            instance!!.name = parser!!.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: Station?, generator: JsonGenerator?, writeStartAndEnd: Boolean) {
        // False lets a caller write these fields inside an object it opened itself.
        if (writeStartAndEnd) {
            generator!!.writeStartObject()
        }
        generator!!.writeNumberField("city_id", `object`!!.cityId)
        generator.writeNumberField("id", `object`.id)
        generator.writeNumberField("lat", `object`.lat)
        generator.writeNumberField("long", `object`.long)
        if (`object`.name != null) {
            generator.writeStringField("name", `object`.name)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
