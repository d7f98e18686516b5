/*
 * Converts BlueBusBaseError to and from JSON using Jackson's streaming parser and generator. The
 * nested error object is handed to the Error mapper obtained from LoganSquare. Parsing walks the
 * object key by key and ignores every key except error.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.error

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `BlueBusBaseError$$JsonObjectMapper` : JsonMapper<BlueBusBaseError>() {
    /**
     * Looked up once per mapper instance and reused for every nested parse and serialize.
     */
    private val errorMapper: JsonMapper<Error> = LoganSquare.mapperFor(Error::class.java)

    override fun parse(parser: JsonParser): BlueBusBaseError? {
        val instance = BlueBusBaseError()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.currentToken != JsonToken.START_OBJECT) {
            // A value that is not an object, such as a string or an array, is skipped whole so the
            // parser ends up past it.
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // Steps past any nested value that parseField left unread, so an unknown key holding
            // an object does not derail the loop.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: BlueBusBaseError, fieldName: String?, parser: JsonParser) {
        if ("error" == fieldName) {
            instance.error = errorMapper.parse(parser)
        }

    }

    override fun serialize(`object`: BlueBusBaseError, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.error != null) {
            jsonGenerator.writeFieldName("error")
            errorMapper.serialize(`object`.error, jsonGenerator, true)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
