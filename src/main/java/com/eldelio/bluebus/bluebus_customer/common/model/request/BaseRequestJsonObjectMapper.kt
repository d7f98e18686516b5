/*
 * Maps BaseRequest to and from JSON, where storeView travels under the key store_view. Subclass
 * mappers call parseField and serialize directly to handle that inherited key inside their own
 * objects.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `BaseRequest$$JsonObjectMapper` : JsonMapper<BaseRequest>() {

    override fun parse(parser: JsonParser): BaseRequest? {
        val baseRequest = BaseRequest()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Stops at this object's closing brace; nested containers are consumed by parseField or
        // skipped below, so their closing braces never end the loop early.
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(baseRequest, fieldName, parser)
            parser.skipChildren()
        }
        return baseRequest
    }

    override fun parseField(baseRequest: BaseRequest, fieldName: String?, parser: JsonParser) {
        if ("store_view" == fieldName) {
            baseRequest.storeView = parser.getValueAsString(null)
        }

    }

    /**
     * With writeStartAndEnd false only the field is written, which lets a caller place it inside
     * an object it has already opened.
     */
    override fun serialize(`object`: BaseRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.storeView != null) {
            jsonGenerator.writeStringField("store_view", `object`.storeView)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
