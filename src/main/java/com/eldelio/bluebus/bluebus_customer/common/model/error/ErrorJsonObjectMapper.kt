/*
 * Reads and writes Error as a flat JSON object with code and message string fields. parse places
 * the parser on the opening brace, then hands each key to parseField with the parser on that key's
 * value, and other keys are ignored. serialize writes both fields, wrapped in braces only when
 * asked.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.error

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Error$$JsonObjectMapper` : JsonMapper<Error>() {

    /**
     * Accepts a parser that is fresh or already on its first token, and returns null for any value
     * that is not an object after skipping it.
     */
    override fun parse(parser: JsonParser): Error? {
        val instance = Error()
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
            // Skips an object or array value left unread, such as an unknown key's nested content,
            // and does nothing when the value is a scalar.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Error, fieldName: String?, parser: JsonParser) {
        if ("code" == fieldName) {
            // Non-string scalars come back as their text form. JSON null or a container returns
            // the null default, which leaves the field as it is.
            parser.getValueAsString(null)?.let { instance.code = it }
        } else if ("message" == fieldName) {
            parser.getValueAsString(null)?.let { instance.message = it }
        }

    }

    override fun serialize(`object`: Error, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.code != null) {
            jsonGenerator.writeStringField("code", `object`.code)
        }
        if (`object`.message != null) {
            jsonGenerator.writeStringField("message", `object`.message)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
