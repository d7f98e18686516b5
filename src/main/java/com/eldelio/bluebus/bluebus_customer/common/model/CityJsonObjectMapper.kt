/*
 * LoganSquare JsonMapper for City. parse walks a JSON object field by field and lets parseField
 * set code, id, name or stations, ignoring other keys. Stations go through Station's own mapper,
 * which is looked up once in the companion, and serialize writes them back through that same
 * mapper, so nested stations round-trip as full objects.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by the model's class name plus "$$JsonObjectMapper".
class `City$$JsonObjectMapper` : JsonMapper<City>() {
    override fun parse(jp: JsonParser): City? {
        val city = City()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // A non-object value is skipped, and parse returns null.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(city, fieldName, jp)
            // After a parsed stations array the current token is END_ARRAY, so this does nothing.
            // It only skips nested values that parseField left unread.
            jp.skipChildren()
        }
        return city
    }
    override fun parseField(`object`: City?, fieldName: String?, jp: JsonParser) {
        when {
            "code".equals(fieldName) -> `object`!!.code = jp.getValueAsString(null)
            "id".equals(fieldName) -> `object`!!.id = jp.valueAsInt
            "name".equals(fieldName) -> `object`!!.name = jp.getValueAsString(null)
            "stations".equals(fieldName) -> {
                // A null or other non-array value gives an empty list instead of keeping the
                // earlier one.
                if (jp.currentToken == JsonToken.START_ARRAY) {
                    `object`!!.stations = mutableListOf<Station>().apply {
                        // Each nextToken lands on an element's START_OBJECT, which Station's
                        // mapper consumes up to its END_OBJECT. For [{...},{...}] the loop adds
                        // two stations and stops at END_ARRAY.
                        while (jp.nextToken() != JsonToken.END_ARRAY) add(
                            COM_ROBUSTA_BLUEBUS_BLUEBUS_CUSTOMER_COMMON_MODEL_STATION__JSONOBJECTMAPPER.parse(jp)
                        )
                    }
                } else {
                    `object`!!.stations = emptyList()
                }
            }
        }
    }
    override fun serialize(`object`: City?, jgen: JsonGenerator?, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen!!.writeStartObject()
        }
        if (`object`!!.code != null) {
            jgen!!.writeStringField("code", `object`!!.code)
        }
        // id is an Int and is always written, 0 included.
        jgen!!.writeNumberField("id", `object`!!.id)
        if (`object`!!.name != null) {
            jgen!!.writeStringField("name", `object`!!.name)
        }
        val lslist = `object`!!.stations
        if (lslist != null) {
            jgen!!.writeFieldName("stations")
            jgen!!.writeStartArray()
            for (station in lslist) {
                if (station != null) {
                    COM_ROBUSTA_BLUEBUS_BLUEBUS_CUSTOMER_COMMON_MODEL_STATION__JSONOBJECTMAPPER.serialize(station, jgen, true)
                }
            }
            jgen!!.writeEndArray()
        }
        if (writeStartAndEnd) {
            jgen!!.writeEndObject()
        }
    }
    companion object {
        private val COM_ROBUSTA_BLUEBUS_BLUEBUS_CUSTOMER_COMMON_MODEL_STATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Station::class.java)
    }
}
