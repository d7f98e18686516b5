/*
 * Converts SeasonalDestinationsResponseDto to and from JSON, handling each Destination through a
 * TypeConverter rather than an object mapper. The converter is fetched from LoganSquare on first
 * use and kept in the companion for later calls. parse walks the top-level fields and leaves items
 * to parseField. serialize writes items as an array of bare converter values, optionally inside
 * braces.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.eldelio.bluebus.bluebus_customer.common.model.Destination

// LoganSquare finds this mapper by the model's class name plus "$$JsonObjectMapper".
class `SeasonalDestinationsResponseDto$$JsonObjectMapper` : JsonMapper<SeasonalDestinationsResponseDto>() {

    companion object{
        /**
         * Null until the first call to the getter below; once fetched, it stays set and is reused
         * by every later parse and serialize.
         */
        private var com_eldelio_bluebus_bluebus_customer_common_model_Destination_type_converter: TypeConverter<Destination?>? = null

        // Looks up the Destination converter on first use.
        private fun getcom_robusta_bluebus_bluebus_customer_common_model_Destination_type_converter(): TypeConverter<Destination?> {
            if (com_eldelio_bluebus_bluebus_customer_common_model_Destination_type_converter == null) {
                com_eldelio_bluebus_bluebus_customer_common_model_Destination_type_converter = LoganSquare.typeConverterFor(Destination::class.java)
            }
            return com_eldelio_bluebus_bluebus_customer_common_model_Destination_type_converter!!
        }
    }

    override fun parse(jsonParser: JsonParser): SeasonalDestinationsResponseDto? {
        val instance = SeasonalDestinationsResponseDto()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A non-object value, for example a bare array or JSON null, is skipped whole and returns
        // null instead of an instance with empty items.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips past any object or array value that parseField left unread, so unknown keys
            // with nested values do not derail the field loop.
            jsonParser.skipChildren()
        }
        return instance
    }

    override public fun parseField(instance: SeasonalDestinationsResponseDto, fieldName: String?, jsonParser: JsonParser) {
        if ("items" == fieldName) {
            // Each element is handed whole to the converter's parse, so [a, b, c] yields three
            // entries. Any non-array value, such as null, leaves items empty.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val collection1: MutableList<Destination?> = ArrayList()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // The getter is called once per element, but it only queries LoganSquare the
                    // first time.
                    collection1.add(getcom_robusta_bluebus_bluebus_customer_common_model_Destination_type_converter().parse(jsonParser))
                }
                instance.items = collection1 as List<Destination>
            } else {
                instance.items = emptyList()
            }
        }
    }

    /**
     * With writeStartAndEnd false, only the items field is written, letting a caller place it
     * inside an object it already opened.
     */
    override public fun serialize(instance: SeasonalDestinationsResponseDto, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val lcitems = instance.items
        if (lcitems != null) {
            jsonGenerator.writeFieldName("items")
            jsonGenerator.writeStartArray()
            for (destination in lcitems) {
                if (destination != null) {
                    // Passing no field name and false for writeFieldNameForObject makes the
                    // converter emit just the value, as an array element needs.
                    getcom_robusta_bluebus_bluebus_customer_common_model_Destination_type_converter().serialize(
                        destination,
                        null,
                        false,
                        jsonGenerator
                    )
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
