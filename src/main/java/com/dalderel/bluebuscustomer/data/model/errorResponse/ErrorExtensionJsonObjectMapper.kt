/*
 * Converts ErrorExtension objects to and from JSON with Jackson's streaming parser and generator.
 * parse walks the fields of one JSON object and hands each value to parseField, which fills in
 * category or code; serialize writes both fields back, wrapping them in braces only when asked.
 */
package com.dalderel.bluebuscustomer.data.model.errorResponse

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its class name.
class `ErrorExtension$$JsonObjectMapper` : JsonMapper<ErrorExtension>() {

    override fun parse(parser: JsonParser?): ErrorExtension? {

        val extension = ErrorExtension()
        // A fresh parser has no current token yet, so it is advanced once onto the expected
        // opening brace.
        if (parser!!.currentToken == null) {
            parser.nextToken()
        }
        // Any value that is not an object is skipped whole and yields null instead of an
        // extension.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(extension, fieldName, parser)
            // Skips the rest of a nested object or array under an unknown field, so the loop
            // resumes at the next field name.
            parser.skipChildren()
        }
        return extension
    }

    override fun parseField(extension: ErrorExtension?, fieldName: String?, parser: JsonParser?) {
        if ("category" == fieldName) {
            // When the value gives no string, the empty default category stays.
            parser!!.getValueAsString(null)?.let { extension!!.category = it }
        } else if ("code" == fieldName) {
            extension!!.code = parser!!.valueAsInt
        }
    }

    override fun serialize(extension: ErrorExtension?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (extension!!.category != null) {
            generator.writeStringField("category", extension.category)
        }
        generator.writeNumberField("code", extension.code)
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
