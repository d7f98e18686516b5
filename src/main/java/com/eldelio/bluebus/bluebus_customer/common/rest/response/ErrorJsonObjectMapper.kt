/*
 * Converts an Error to and from a JSON object with the string fields code and message, using
 * Jackson's streaming parser and generator for LoganSquare. parse walks one object and hands each
 * value to parseField, which fills the matching property and ignores other names.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Error$$JsonObjectMapper` : JsonMapper<Error>() {
    override fun parse(parser: JsonParser): Error? {
        val instance = Error()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Any non-object value, such as a JSON null or an array, is skipped whole and gives null
        // rather than an Error.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // For unknown fields holding objects or arrays, this skips their contents so the loop
            // resumes at the next field name; for scalars it does nothing.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Error?, fieldName: String?, parser: JsonParser) {
        if ("code" == fieldName) {
            // A JSON null returns null here, so the empty default is kept.
            parser.getValueAsString(null)?.let { instance!!.code = it }
        } else if ("message" == fieldName) {
            parser.getValueAsString(null)?.let { instance!!.message = it }
        }
    }

    override fun serialize(`object`: Error?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) generator.writeStartObject()
        if (`object`!!.code != null) generator.writeStringField("code", `object`.code)
        if (`object`.message != null) generator.writeStringField("message", `object`.message)
        if (writeStartAndEnd) generator.writeEndObject()
    }
}
