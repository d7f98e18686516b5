/*
 * Converts Trip to and from snake_case JSON objects for LoganSquare using a streaming Jackson
 * parser and generator. parse walks the tokens of one object and hands each key, with the parser
 * sitting on its value, to parseField. parseField assigns the matching Trip property and passes
 * nested objects and arrays to the shared BusFacility and TripPrice mappers. Unknown keys and
 * unreadable values leave the defaults from Trip() in place. serialize writes the same key names
 * that parseField reads, so a Trip written here can be read back by parse.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare looks this mapper up by the name "<model class>$$JsonObjectMapper"
class `Trip$$JsonObjectMapper` : JsonMapper<Trip>() {
    /**
     * The nested mappers are looked up once and reused for every element and every Trip handled.
     */
    companion object {
        private val BUSFACILITY_JSONBJECTMAPPER = LoganSquare.mapperFor(BusFacility::class.java)
        private val TRIPPRICE_JSONBJECTMAPPER = LoganSquare.mapperFor(TripPrice::class.java)
    }

    /**
     * Returns null when the input at the current position is not a JSON object; otherwise it
     * returns a Trip whose missing keys keep their constructor defaults.
     */
    override fun parse(jsonParser: JsonParser): Trip? {
        val instance = Trip()
        // A freshly created parser has no current token yet, so it is advanced onto the first one.
        // A parser that a caller has already positioned, such as one in an array loop, is left
        // where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // When the value is not an object, skipChildren steps over it if it is an array and does
        // nothing for a scalar. The caller then continues from the end of that value.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass starts on a FIELD_NAME token and moves the parser onto its value before
        // dispatching.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Once parseField returns, this jumps to the end of any object or array value the
            // field left open. For example, with {"trip_id": 7, "extra": {"a": 1}}, trip_id
            // becomes 7, and the unknown "extra" object is skipped whole, so the next key is read
            // correctly. Arrays that parseField consumed itself end on END_ARRAY, where this call
            // does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Keys are compared one by one against fixed snake_case names, and a key with no match is
     * simply ignored. A null fieldName matches none of them because the literal is the receiver of
     * equals.
     */
    override fun parseField(instance: Trip, fieldName: String?, jsonParser: JsonParser) {
        if ("arrival_time".equals(fieldName)) {
            // getValueAsString(null) returns null for JSON null and for objects or arrays, so the
            // let keeps the property's default "" in those cases.
            jsonParser.getValueAsString(null)?.let { instance.arrivalTime = it }
        } else if ("arrival_timeing".equals(fieldName)) {
            jsonParser.getValueAsString(null)?.let { instance.arrivalTimeing = it }
        } else if ("booked_seats_count".equals(fieldName)) {
            // Jackson's getValueAsInt returns 0 when the value cannot be read as an int, such as
            // null or non-numeric text. That is the same value as the default.
            instance.bookedSeatsCount = jsonParser.getValueAsInt()
        } else if ("bus_facilities".equals(fieldName)) {
            // The loop below advances to each element's START_OBJECT and lets the nested mapper
            // consume it up to its END_OBJECT. The loop ends on this array's END_ARRAY.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection1 = ArrayList<BusFacility>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection1.add(BUSFACILITY_JSONBJECTMAPPER.parse(jsonParser))
                }
                instance.busFacilities = collection1
            } else {
                // A non-array value such as null replaces the list with an empty one rather than
                // keeping whatever was there before.
                instance.busFacilities = ArrayList()
            }
        } else if ("bustype_id".equals(fieldName)) {
            instance.busTypeId = jsonParser.getValueAsInt()
        } else if ("customer_group".equals(fieldName)) {
            jsonParser.getValueAsString(null)?.let { instance.customerGroup = it }
        } else if ("date".equals(fieldName)) {
            jsonParser.getValueAsString(null)?.let { instance.date = it }
        } else if ("departure_time".equals(fieldName)) {
            jsonParser.getValueAsString(null)?.let { instance.departureTime = it }
        } else if ("departure_timeing".equals(fieldName)) {
            jsonParser.getValueAsString(null)?.let { instance.departureTimeing = it }
        } else if ("from_city_id".equals(fieldName)) {
            instance.fromCityId = jsonParser.getValueAsInt()
        } else if ("from_city_name".equals(fieldName)) {
            jsonParser.getValueAsString(null)?.let { instance.fromCityName = it }
        } else if ("from_station_id".equals(fieldName)) {
            instance.fromStationId = jsonParser.getValueAsInt()
        } else if ("from_station_name".equals(fieldName)) {
            jsonParser.getValueAsString(null)?.let { instance.fromStationName = it }
        } else if ("name".equals(fieldName)) {
            jsonParser.getValueAsString(null)?.let { instance.name = it }
        } else if ("prices".equals(fieldName)) {
            // The JSON key "prices" holds a single object that fills price, while "trip_prices"
            // fills the list. If the value is not an object, the nested parse returns null and the
            // default TripPrice stays.
            TRIPPRICE_JSONBJECTMAPPER.parse(jsonParser)?.let { instance.price = it }
        } else if ("product_id".equals(fieldName)) {
            instance.productId = jsonParser.getValueAsInt()
        } else if ("product_salable".equals(fieldName)) {
            instance.productSalable = jsonParser.getValueAsInt()
        } else if ("product_status".equals(fieldName)) {
            instance.productStatus = jsonParser.getValueAsInt()
        } else if ("route_id".equals(fieldName)) {
            instance.routeId = jsonParser.getValueAsInt()
        } else if ("route_type".equals(fieldName)) {
            instance.routeType = jsonParser.getValueAsInt()
        } else if ("sku".equals(fieldName)) {
            jsonParser.getValueAsString(null)?.let { instance.sku = it }
        } else if ("stops".equals(fieldName)) {
            // Each element is read as text, so numbers and booleans in the array become their
            // string form.
            if (jsonParser.getCurrentToken() === JsonToken.START_ARRAY) {
                val collection1 = ArrayList<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection1.add(jsonParser.getValueAsString(null))
                }
                instance.stops = collection1
            } else {
                instance.stops = ArrayList()
            }
        } else if ("store_view_id".equals(fieldName)) {
            instance.storeViewId = jsonParser.getValueAsInt()
        } else if ("to_city_id".equals(fieldName)) {
            instance.toCityId = jsonParser.getValueAsInt()
        } else if ("to_city_name".equals(fieldName)) {
            jsonParser.getValueAsString(null)?.let { instance.toCityName = it }
        } else if ("to_station_id".equals(fieldName)) {
            instance.toStationId = jsonParser.getValueAsInt()
        } else if ("to_station_name".equals(fieldName)) {
            jsonParser.getValueAsString(null)?.let { instance.toStationName = it }
        } else if ("trip_ended".equals(fieldName)) {
            // Jackson's getValueAsBoolean gives true for JSON true, a non-zero integer or the text
            // "true", and false for anything else.
            instance.tripEnded = jsonParser.getValueAsBoolean()
        } else if ("trip_id".equals(fieldName)) {
            instance.tripId = jsonParser.getValueAsInt()
        } else if ("trip_prices".equals(fieldName)) {
            // This has the same layout as bus_facilities: each element is an object parsed by the
            // shared TripPrice mapper, and a non-array value leaves an empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection1 = ArrayList<TripPrice>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection1.add(TRIPPRICE_JSONBJECTMAPPER.parse(jsonParser))
                }
                instance.tripPrices = collection1
            } else {
                instance.tripPrices = ArrayList()
            }
        }
    }

    /**
     * When writeStartAndEnd is false, the caller has already opened the enclosing object and
     * closes it itself, so only the fields are written.
     */
    override fun serialize(trip: Trip, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Every String, list and object property is declared non-null, so each of these checks
        // passes and every key is always written.
        if (trip.arrivalTime != null) {
            jsonGenerator.writeStringField("arrival_time", trip.arrivalTime)
        }
        if (trip.arrivalTimeing != null) {
            jsonGenerator.writeStringField("arrival_timeing", trip.arrivalTimeing)
        }
        // Int properties are widened to Long for writeNumberField without any change in value.
        jsonGenerator.writeNumberField("booked_seats_count", trip.bookedSeatsCount.toLong())
        // Elements go out in list order as full objects, each with its own braces because true is
        // passed.
        if (trip.busFacilities != null) {
            jsonGenerator.writeFieldName("bus_facilities")
            jsonGenerator.writeStartArray()
            for (busFacility in trip.busFacilities) {
                if (busFacility != null) {
                    BUSFACILITY_JSONBJECTMAPPER.serialize(busFacility, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        jsonGenerator.writeNumberField("bustype_id", trip.busTypeId.toLong())
        if (trip.customerGroup != null) {
            jsonGenerator.writeStringField("customer_group", trip.customerGroup)
        }

        if (trip.date != null) {
            jsonGenerator.writeStringField("date", trip.date)
        }
        if (trip.departureTime != null) {
            jsonGenerator.writeStringField("departure_time", trip.departureTime)
        }
        if (trip.departureTimeing != null) {
            jsonGenerator.writeStringField("departure_timeing", trip.departureTimeing)
        }
        jsonGenerator.writeNumberField("from_city_id", trip.fromCityId.toLong())
        if (trip.fromCityName != null) {
            jsonGenerator.writeStringField("from_city_name", trip.fromCityName)
        }
        jsonGenerator.writeNumberField("from_station_id", trip.fromStationId.toLong())
        if (trip.fromStationName != null) {
            jsonGenerator.writeStringField("from_station_name", trip.fromStationName)
        }
        if (trip.name != null) {
            jsonGenerator.writeStringField("name", trip.name)
        }
        // The field name is written first and the nested mapper then writes a complete object,
        // giving "prices": {...} to match what parseField expects.
        if (trip.price != null) {
            jsonGenerator.writeFieldName("prices")
            TRIPPRICE_JSONBJECTMAPPER.serialize(trip.price, jsonGenerator, true)
        }

        jsonGenerator.writeNumberField("product_id", trip.productId.toLong())
        jsonGenerator.writeNumberField("product_salable", trip.productSalable.toLong())
        jsonGenerator.writeNumberField("product_status", trip.productStatus.toLong())
        jsonGenerator.writeNumberField("route_id", trip.routeId.toLong())
        jsonGenerator.writeNumberField("route_type", trip.routeType.toLong())
        if (trip.sku != null) {
            jsonGenerator.writeStringField("sku", trip.sku)
        }
        // Null elements are left out, so the written array can be shorter than the list.
        if (trip.stops != null) {
            jsonGenerator.writeFieldName("stops")
            jsonGenerator.writeStartArray()
            for (stringsItem in trip.stops) {
                if (stringsItem != null) {
                    jsonGenerator.writeString(stringsItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        jsonGenerator.writeNumberField("store_view_id", trip.storeViewId.toLong())
        jsonGenerator.writeNumberField("to_city_id", trip.toCityId.toLong())
        if (trip.toCityName != null) {
            jsonGenerator.writeStringField("to_city_name", trip.toCityName)
        }
        jsonGenerator.writeNumberField("to_station_id", trip.toStationId.toLong())
        if (trip.toStationName != null) {
            jsonGenerator.writeStringField("to_station_name", trip.toStationName)
        }
        // trip_ended is written as a JSON boolean, which getValueAsBoolean reads back as the same
        // value.
        jsonGenerator.writeBooleanField("trip_ended", trip.tripEnded)
        jsonGenerator.writeNumberField("trip_id", trip.tripId.toLong())
        if (trip.tripPrices != null) {
            jsonGenerator.writeFieldName("trip_prices")
            jsonGenerator.writeStartArray()
            for (tripPricesItem in trip.tripPrices) {
                if (tripPricesItem != null) {
                    TRIPPRICE_JSONBJECTMAPPER.serialize(tripPricesItem, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        // This closes the object only when this call opened it, keeping the braces balanced for
        // both kinds of caller.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
