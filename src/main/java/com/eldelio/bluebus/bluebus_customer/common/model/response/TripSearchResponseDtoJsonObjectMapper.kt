/*
 * Converts TripSearchResponseDto to and from JSON through the LoganSquare JsonMapper contract,
 * mapping the JSON keys departure and return onto departureTrips and returnTrips. Parse walks the
 * object's fields and hands each one to parseField, which builds the lists by passing every array
 * element to a shared Trip mapper. Serialize writes the same keys back through that Trip mapper.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.eldelio.bluebus.bluebus_customer.common.model.Trip

/**
 * In charge of serialization / deserialization of {@link com.eldelio.bluebus.bluebus_customer.common.model.response.TripSearchResponseDto} objects
 */
 class `TripSearchResponseDto$$JsonObjectMapper` : JsonMapper<TripSearchResponseDto>() {
    companion object {
        /**
         * Resolved once and shared by parsing and serializing for every Trip element.
         */
        private val tripMapper = LoganSquare.mapperFor(Trip::class.java)
    }

    override fun parse(parser: JsonParser): TripSearchResponseDto? {
        val instance = TripSearchResponseDto()
        // A fresh parser has no current token yet, so it is advanced once to reach the opening
        // brace.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Anything other than an object, such as a JSON null or an array, is skipped and yields
        // null rather than an empty DTO.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val s = parser.getCurrentName()
            parser.nextToken()
           parseField(instance, s, parser)
            // Consumes any value that parseField left unread, so unknown keys holding objects or
            // arrays don't derail the loop.
            parser.skipChildren()
        }
        return instance
    }

    /**
     * Keys other than departure and return are ignored. For example,
     * {"departure":[{…}],"return":null} gives one departure Trip and a null returnTrips.
     */
    override fun parseField(instance: TripSearchResponseDto?, fieldName: String?, parser: JsonParser) {
        if ("departure".equals(fieldName)) {
            if (parser.getCurrentToken() === JsonToken.START_ARRAY) {
                val list = arrayListOf<Trip>()
                // Each element is parsed by the Trip mapper from its START_OBJECT token, and the
                // loop ends on the array's closing bracket.
                while (parser.nextToken() !== JsonToken.END_ARRAY) {

                    list.add(tripMapper.parse(parser))
                }
                instance!!.departureTrips = list
            } else {
                instance!!.departureTrips = null
            }
        }
        else if ("return".equals(fieldName)) {
            if (parser.getCurrentToken() === JsonToken.START_ARRAY) {
                val list = arrayListOf<Trip>()
                while (parser.nextToken() !== JsonToken.END_ARRAY) {

                    list.add(tripMapper.parse(parser))
                }
                instance!!.returnTrips = list
            } else {
                instance!!.returnTrips = null
            }

        }
    }

    /**
     * Null lists are left out rather than written as null, and null elements inside a list are
     * skipped. With writeStartAndEnd false only the fields are emitted, so the caller supplies the
     * surrounding braces.
     */
    override fun serialize(`object`: TripSearchResponseDto?, generator: JsonGenerator?, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator!!.writeStartObject()
        }
        if (`object`!!.departureTrips != null) {
            generator!!.writeFieldName("departure")
            generator!!.writeStartArray()
            for (department in `object`!!.departureTrips!!) {
                if (department != null) {
                    tripMapper.serialize(department, generator, true)
                }
            }
            generator!!.writeEndArray()
        }
        if (`object`!!.returnTrips != null) {
            generator!!.writeFieldName("return")
            generator!!.writeStartArray()
            for (department in `object`!!.returnTrips!!) {
                if (department != null) {
                    tripMapper.serialize(department, generator, true)
                }
            }
            generator!!.writeEndArray()
        }
        if (writeStartAndEnd) {
            generator!!.writeEndObject()
        }
    }

}
