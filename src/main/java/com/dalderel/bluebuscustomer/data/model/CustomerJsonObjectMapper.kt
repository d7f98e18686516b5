/*
 * Maps Customer to and from JSON by hand for LoganSquare: parse walks one object's fields and
 * hands each value to parseField, which sets the matching property and ignores unknown names,
 * while serialize writes non-null properties as string fields.
 */
package com.dalderel.bluebuscustomer.data.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare finds this mapper by the "$$JsonObjectMapper" suffix on the model class name.
class `Customer$$JsonObjectMapper` : JsonMapper<Customer>() {
    @Throws(IOException::class)
    override fun parse(jp: JsonParser): Customer? {
        val user = Customer()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Input that is not an object, such as an array, is skipped and yields null.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            // Moves from the field name to its value token, which parseField reads.
            jp.nextToken()
            parseField(user, fieldName, jp)
            // Skips any nested object or array the field held, so the next token is the next field
            // name.
            jp.skipChildren()
        }
        return user
    }

    override fun parseField(objectInstance: Customer, fieldName: String?, jp: JsonParser) {
        if ("email" == fieldName) {
            // email is nullable, so a JSON null value stores null here.
            objectInstance.email = jp.getValueAsString(null)
        } else if ("id" == fieldName) {
            objectInstance.id = jp.getValueAsString(null)
        } else if ("name" == fieldName) {
            objectInstance.name = jp.getValueAsString(null)
        } else if ("phone" == fieldName) {
            objectInstance.phone = jp.getValueAsString(null)
        }
    }

    override fun serialize(
        obj: Customer?, jgen: JsonGenerator, writeStartAndEnd: Boolean
    ) {
        // When false, the fields are written into an object the caller has already opened.
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        // obj must be non-null; a null email is omitted rather than written as JSON null.
        if (obj!!.email != null) {
            jgen.writeStringField("email", obj.email)
        }
        if (obj.id != null) {
            jgen.writeStringField("id", obj.id)
        }
        if (obj.name != null) {
            jgen.writeStringField("name", obj.name)
        }
        if (obj.phone != null) {
            jgen.writeStringField("phone", obj.phone)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
