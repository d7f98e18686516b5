/*
 * Reads and writes Error objects as JSON through LoganSquare's streaming parser and generator.
 * parse walks one JSON object field by field and hands each value to parseField. parseField fills
 * message itself and passes extensions to the shared ErrorExtension mapper. serialize writes the
 * same two fields back, adding its own braces only when asked to.
 */
package com.dalderel.bluebuscustomer.data.model.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.dalderel.bluebuscustomer.data.model.errorResponse.ErrorExtension

class `Error$$JsonObjectMapper` : JsonMapper<Error>() {
    companion object {
        private val errorExtensionMapper =
            LoganSquare.mapperFor(ErrorExtension::class.java)
    }

    override fun parse(parser: JsonParser): Error? {
        val result = Error()
        // Moves onto the first token when the parser has not started reading yet.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Any value other than an object gives null, after its contents are skipped.
        if (parser.currentToken !== JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val field = parser.currentName
            parser.nextToken()
            parseField(result, field, parser)
            // Skips any nested value that parseField left unread, so the loop stays on field
            // names.
            parser.skipChildren()
        }
        return result
    }

    override fun parseField(instance: Error, fieldName: String?, parser: JsonParser) {
        // Unknown field names are ignored, and null values leave the constructor defaults in
        // place.
        if ("extensions" == fieldName) {
            errorExtensionMapper.parse(parser)?.let { instance.extensions = it }
        } else if ("message" == fieldName) {
            parser.getValueAsString(null)?.let { instance.message = it }
        }
    }

    override fun serialize(`object`: Error, generator: JsonGenerator, writeWrapper: Boolean) {
        if (writeWrapper) {
            generator.writeStartObject()
        }
        if (`object`.extensions != null) {
            generator.writeFieldName("extensions")
            errorExtensionMapper.serialize(`object`.extensions, generator, true)
        }
        if (`object`.message != null) {
            generator.writeStringField("message", `object`.message)
        }
        if (writeWrapper) {
            generator.writeEndObject()
        }
    }
}
