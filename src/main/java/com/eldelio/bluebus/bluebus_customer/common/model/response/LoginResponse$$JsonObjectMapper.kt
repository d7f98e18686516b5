/*
 * Maps LoginResponse to and from JSON. parse starts from a default LoginResponse and overwrites
 * only the fields named in the input, so absent keys keep their defaults. The nested error object
 * goes through the shared Error mapper in the companion. serialize writes each string and the
 * error only when non-null, but always writes success.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.eldelio.bluebus.bluebus_customer.common.rest.response.Error

// LoganSquare finds this mapper by the model's class name plus "$$JsonObjectMapper".
class `LoginResponse$$JsonObjectMapper` : JsonMapper<LoginResponse>() {
    companion object {
        private val COM_ROBUSTA_BLUEBUS_BLUEBUS_CUSTOMER_COMMON_REST_RESPONSE_ERROR__JSONOBJECTMAPPER: JsonMapper<Error?> = LoganSquare.mapperFor(Error::class.java)
    }

    override fun parse(jsonParser: JsonParser): LoginResponse? {
        val instance = LoginResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Keys that parseField does not recognise are passed over and their values skipped, so
        // extra keys in the reply leave the instance unchanged.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override public fun parseField(instance: LoginResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("cookieVal" == fieldName) {
            // getValueAsString(null) yields null for a JSON null, so a present but null cookieVal
            // replaces the default empty string with null.
            instance.cookieVal = jsonParser.getValueAsString(null)
        } else if ("error" == fieldName) {
            instance.error = COM_ROBUSTA_BLUEBUS_BLUEBUS_CUSTOMER_COMMON_REST_RESPONSE_ERROR__JSONOBJECTMAPPER.parse(jsonParser)
        } else if ("sessionID" == fieldName) {
            instance.sessionID = jsonParser.getValueAsString(null)
        } else if ("success" == fieldName) {
            // getValueAsBoolean returns false when the value cannot be read as a boolean,
            // including JSON null.
            instance.success = jsonParser.valueAsBoolean
        }
    }

    override public fun serialize(`object`: LoginResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.cookieVal != null) {
            jsonGenerator.writeStringField("cookieVal", `object`.cookieVal)
        }
        if (`object`.error != null) {
            jsonGenerator.writeFieldName("error")
            COM_ROBUSTA_BLUEBUS_BLUEBUS_CUSTOMER_COMMON_REST_RESPONSE_ERROR__JSONOBJECTMAPPER.serialize(`object`.error, jsonGenerator, true)
        }
        if (`object`.sessionID != null) {
            jsonGenerator.writeStringField("sessionID", `object`.sessionID)
        }
        // success has no null case, so it is always written. Example: a default instance
        // serializes as success false, empty cookieVal and sessionID, and the default Error("","")
        // through the Error mapper.
        jsonGenerator.writeBooleanField("success", `object`.success)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
