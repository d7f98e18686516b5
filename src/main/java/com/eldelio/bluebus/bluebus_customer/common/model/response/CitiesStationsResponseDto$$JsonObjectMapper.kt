/*
 * Reads and writes CitiesStationsResponseDto as JSON with Jackson's streaming parser and
 * generator. Each array element goes to the shared City mapper held in the companion. parse walks
 * the object's fields and passes each one to parseField, which fills only items. serialize writes
 * items back, optionally wrapped in braces.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.eldelio.bluebus.bluebus_customer.common.model.City

// LoganSquare finds this mapper by the model's class name plus "$$JsonObjectMapper".
class `CitiesStationsResponseDto$$JsonObjectMapper` : JsonMapper<CitiesStationsResponseDto>() {
    public companion object{
        private val COM_ROBUSTA_BLUEBUS_BLUEBUS_CUSTOMER_COMMON_MODEL_CITY__JSONOBJECTMAPPER: JsonMapper<City?> = LoganSquare.mapperFor(City::class.java)
    }

    override public fun parse(jsonParser: JsonParser): CitiesStationsResponseDto? {
        val instance = CitiesStationsResponseDto()
        // A fresh parser has no current token yet, so it is advanced once. A parser already
        // positioned on the value, as when this mapper is nested, is left where it is.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any value that is not an object, such as an array or JSON null, is skipped whole and
        // yields null rather than an empty instance.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // After parseField the parser sits on the field's value. skipChildren jumps past an
            // object or array that parseField ignored, and does nothing on scalars or on an array
            // already read up to its END_ARRAY.
            jsonParser.skipChildren()
        }
        return instance
    }

    override public fun parseField(instance: CitiesStationsResponseDto, fieldName: String?, jsonParser: JsonParser) {
        if ("items" == fieldName) {
            // Example: {"items": null} takes the else branch and gives an empty list, while an
            // array of two objects gives two cities, each parsed from its START_OBJECT token.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val collection1: MutableList<City?> = ArrayList()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection1.add(COM_ROBUSTA_BLUEBUS_BLUEBUS_CUSTOMER_COMMON_MODEL_CITY__JSONOBJECTMAPPER.parse(jsonParser))
                }
                instance.items = collection1 as List<City>
            } else {
                instance.items = emptyList()
            }
        }
    }

    override public fun serialize(instance: CitiesStationsResponseDto, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets a caller embed these fields inside an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val lcitems: List<City>? = instance.items
        if (lcitems != null) {
            jsonGenerator.writeFieldName("items")
            jsonGenerator.writeStartArray()
            for (city: City? in lcitems) {
                if (city != null) {
                    COM_ROBUSTA_BLUEBUS_BLUEBUS_CUSTOMER_COMMON_MODEL_CITY__JSONOBJECTMAPPER.serialize(city, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
