/*
 * Converts TripPrice to and from JSON with Jackson's streaming parser and generator, for
 * LoganSquare. parse checks that it is on an object, then walks its fields one at a time. For each
 * field it moves onto the value, lets parseField copy it into a fresh TripPrice, and skips any
 * nested content. serialize writes the fields back in a fixed order and can leave out the
 * enclosing braces.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare locates this mapper by its class name, so the name must stay as is.
class `TripPrice$$JsonObjectMapper` : JsonMapper<TripPrice>() {

    override fun parse(parser: JsonParser): TripPrice? {
        val reference = TripPrice()
        // A parser that has not been advanced yet has no current token, so it is stepped once; a
        // parser already on a token is used where it stands.
        if (parser.currentToken == null)
            parser.nextToken()
        // Any value other than an object, such as an array or a JSON null, is skipped whole and
        // gives null instead of a TripPrice.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            // Moves from the field name onto its value, because parseField reads the current
            // token.
            parser.nextToken()

            parseField(reference, fieldName, parser)

            // Skips over an object or array value that parseField did not read, so the next loop
            // step lands on a field name; for plain values it does nothing.
            parser.skipChildren()
        }
        return reference
    }

    /**
     * Keys must match exactly, including case, and unknown keys are ignored, so their fields keep
     * their defaults.
     */
    override fun parseField(tripPrice: TripPrice, s: String?, parser: JsonParser) {
        if ("available".equals(s)) {
            tripPrice.available = parser.valueAsBoolean
        } else if ("occupied".equals(s)) {
            tripPrice.occupied = parser.valueAsInt
        } else if ("price".equals(s)) {
            tripPrice.price = parser.valueAsDouble
        } else if ("seat_class".equals(s)) {
            // A JSON null value gives null here, so the field keeps its previous value.
            parser.getValueAsString(null)?.let { tripPrice.seatClass = it }
        } else if ("seat_class_code".equals(s)) {
            parser.getValueAsString(null)?.let { tripPrice.seatClassCode = it }
        } else if ("seat_class_id".equals(s)) {
            tripPrice.seatClassId = parser.valueAsInt
        } else if ("seatscount".equals(s)) {
            tripPrice.seatscount = parser.valueAsInt
        }
    }

    override fun serialize(tripPrice: TripPrice, generator: JsonGenerator, writeStartEnd: Boolean) {
        // When false, the caller has already opened the object and these fields go into it.
        if (writeStartEnd) generator.writeStartObject()

        // The boolean and numeric fields are written every time, even when they are false or 0.
        generator.writeBooleanField("available", tripPrice.available)

        generator.writeNumberField("occupied", tripPrice.occupied)

        generator.writeNumberField("price", tripPrice.price)

        if (tripPrice.seatClass != null) {
            generator.writeStringField("seat_class", tripPrice.seatClass)
        }

        if (tripPrice.seatClassCode != null) {
            generator.writeStringField("seat_class_code", tripPrice.seatClassCode)
        }

        generator.writeNumberField("seat_class_id", tripPrice.seatClassId)

        generator.writeNumberField("seatscount", tripPrice.seatscount)

        if (writeStartEnd) generator.writeEndObject()
    }
}
