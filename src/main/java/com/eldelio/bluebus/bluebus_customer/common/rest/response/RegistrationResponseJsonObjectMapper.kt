/*
 * Converts a RegistrationResponse to and from JSON for LoganSquare using Jackson streaming calls.
 * parse reads one object field by field through parseField. The nested error object is handed to
 * LoganSquare's Error mapper, kept in the companion, both when reading and when writing.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `RegistrationResponse$$JsonObjectMapper` : JsonMapper<RegistrationResponse>() {
    override fun parse(parser: JsonParser): RegistrationResponse? {
        val instance = RegistrationResponse()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Anything other than an object is skipped and gives null.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: RegistrationResponse?, fieldName: String?, parser: JsonParser) {
        if ("error" == fieldName) {
            // The Error mapper returns null for a non-object value, so "error": null replaces the
            // default Error with null.
            instance!!.error = errorMapper.parse(parser)
        } else if ("message" == fieldName) {
            // Unlike the Error mapper, a JSON null here sets message to null instead of keeping
            // the default.
            instance!!.message = parser.getValueAsString(null)
        } else if ("success" == fieldName) {
            // Jackson coerces non-boolean values and gives false for values it cannot convert, for
            // example a string "abc".
            instance!!.success = parser.valueAsBoolean
        }
    }

    override fun serialize(`object`: RegistrationResponse?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) generator.writeStartObject()
        if (`object`!!.error != null) {
            generator.writeFieldName("error")
            errorMapper.serialize(`object`.error, generator, true)
        }
        if (`object`.message != null) generator.writeStringField("message", `object`.message)
        // success is always written because it cannot be null, while a null error or message is
        // omitted entirely.
        generator.writeBooleanField("success", `object`.success)
        if (writeStartAndEnd) generator.writeEndObject()
    }

    companion object {
        /**
         * Looked up once and shared by every instance of this mapper.
         */
        private val errorMapper = LoganSquare.mapperFor(
            Error::class.java
        )
    }
}
