/*
 * LoganSquare mapper that reads and writes BaseQLError as a JSON object with an "errors" array.
 * parse walks each field and hands it to parseField, which builds the list through the shared
 * Error mapper. serialize writes the same shape back.
 */
package com.eldelio.bootstrap.data.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.dalderel.bluebuscustomer.data.model.response.Error

class `BaseQLError$$JsonObjectMapper` : JsonMapper<BaseQLError>() {
    override fun parse(jp: JsonParser): BaseQLError? {
        var instance: BaseQLError? = BaseQLError()
        // A fresh parser has no current token yet, so it is advanced once before the check for the
        // opening brace.
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        // Input that is not an object, such as an array, is skipped and yields null rather than an
        // empty error.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips any value that parseField did not consume, so unknown nested fields do not
            // break the loop.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: BaseQLError?, fieldNameOri: String?, jp: JsonParser) {
        if ("errors" == fieldNameOri) {
            if (jp.getCurrentToken() === JsonToken.START_ARRAY) {
                val collection1 = ArrayList<Error>()
                while (jp.nextToken() !== JsonToken.END_ARRAY) {
                    val item1 = COM_DALDEREL_BLUEBUSCUSTOMER_DATA_MODEL_RESPONSE_ERROR__JSONOBJECTMAPPER.parse(jp)
                    collection1.add(item1)
                }
                instance?.errors = collection1
            } else {
                // A non-array "errors" value, such as null, sets the list to null rather than
                // empty.
                instance?.errors = null
            }
        }
    }

    override fun serialize(
            `object`: BaseQLError,
            jGen: JsonGenerator,
            writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jGen.writeStartObject()
        }
        // A null list leaves out the "errors" field entirely, while an empty list writes
        // "errors":[].
        val errors = `object`.errors
        if (errors != null) {
            jGen.writeFieldName("errors")
            jGen.writeStartArray()
            for (object1 in errors) {
                // Null items are left out of the written array.
                if (object1 != null) {
                    COM_DALDEREL_BLUEBUSCUSTOMER_DATA_MODEL_RESPONSE_ERROR__JSONOBJECTMAPPER.serialize(
                            object1, jGen,
                            true
                    )
                }
            }
            jGen.writeEndArray()
        }
        if (writeStartAndEnd) {
            jGen.writeEndObject()
        }
    }

    companion object {

        /**
         * Looked up once and shared by every parse and serialize call.
         */
        private val COM_DALDEREL_BLUEBUSCUSTOMER_DATA_MODEL_RESPONSE_ERROR__JSONOBJECTMAPPER =
            LoganSquare.mapperFor(
                Error::class.java
            )
    }
}
