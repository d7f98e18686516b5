/*
 * LoganSquare JsonMapper for BusFacility: parse walks a JSON object and hands each value to
 * parseField, which sets description or icon and ignores other keys, while serialize writes both
 * as string fields.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by the model's class name plus "$$JsonObjectMapper".
class `BusFacility$$JsonObjectMapper` : JsonMapper<BusFacility>() {
    override fun parse(jp: JsonParser): BusFacility? {
        val busFacility = BusFacility()
        // A fresh parser has no current token yet, so it first advances onto one.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any value that is not an object, such as null or an array, is skipped and gives null.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(busFacility, fieldName, jp)
            // Skips a nested object or array that parseField left unread, so the loop resumes at
            // the next field name.
            jp.skipChildren()
        }
        return busFacility
    }
    override fun parseField(`object`: BusFacility?, fieldName: String?, jp: JsonParser) {
        when {
            "description".equals(fieldName) -> `object`!!.description = jp.getValueAsString(null)
            "icon".equals(fieldName) -> `object`!!.icon = jp.getValueAsString(null)
        }
    }
    override fun serialize(`object`: BusFacility?, jgen: JsonGenerator?, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen!!.writeStartObject()
        }
        if (`object`!!.description != null) {
            jgen!!.writeStringField("description", `object`!!.description)
        }
        if (`object`!!.icon != null) {
            jgen!!.writeStringField("icon", `object`!!.icon)
        }
        if (writeStartAndEnd) {
            jgen!!.writeEndObject()
        }
    }
}
