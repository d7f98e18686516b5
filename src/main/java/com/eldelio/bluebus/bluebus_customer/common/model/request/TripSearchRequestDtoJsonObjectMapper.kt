/*
 * Maps TripSearchRequestDto to and from JSON with snake_case keys and hands the inherited
 * store_view key to the BaseRequest mapper. Parsing uses the same brace-walking loop as the other
 * mappers, and parseField tries its own keys before falling back to the parent. Serialization
 * writes this class's fields first, then asks the parent mapper to add store_view inside the same
 * object.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.request

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `TripSearchRequestDto$$JsonObjectMapper` : JsonMapper<TripSearchRequestDto>() {
    private val parentObjectMapper: JsonMapper<BaseRequest> = LoganSquare.mapperFor(BaseRequest::class.java)

    override fun parse(parser: JsonParser): TripSearchRequestDto? {
        val instance = TripSearchRequestDto()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: TripSearchRequestDto, fieldName: String?, parser: JsonParser) {
        if ("departure_date" == fieldName) {
            instance.departureDate = parser.getValueAsString(null)
        } else if ("from_city" == fieldName) {
            // valueAsInt also converts numeric text, so "12" gives 12; a value it cannot convert,
            // including JSON null, gives 0.
            instance.fromCity = parser.valueAsInt
        } else if ("return_date" == fieldName) {
            instance.returnDate = parser.getValueAsString(null)
        } else if ("to_city" == fieldName) {
            instance.toCity = parser.valueAsInt
        } else if ("trip_type" == fieldName) {
            instance.tripType = parser.getValueAsString(null)
        } else {
            // Every key not matched above, store_view included, goes to BaseRequest's parseField,
            // which ignores keys it does not know.
            parentObjectMapper.parseField(instance, fieldName, parser)
        }

    }

    override fun serialize(`object`: TripSearchRequestDto, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.departureDate != null) {
            jsonGenerator.writeStringField("departure_date", `object`.departureDate)
        }
        // City ids are always written, so 0 appears when they are unset, while return_date is left
        // out when it is null.
        jsonGenerator.writeNumberField("from_city", `object`.fromCity)
        if (`object`.returnDate != null) {
            jsonGenerator.writeStringField("return_date", `object`.returnDate)
        }
        jsonGenerator.writeNumberField("to_city", `object`.toCity)
        if (`object`.tripType != null) {
            jsonGenerator.writeStringField("trip_type", `object`.tripType)
        }
        // Passing false keeps the parent from writing its own braces, so store_view lands in this
        // object, for example
        // {"departure_date":"...","from_city":3,"to_city":5,"trip_type":"...","store_view":"en"}.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
