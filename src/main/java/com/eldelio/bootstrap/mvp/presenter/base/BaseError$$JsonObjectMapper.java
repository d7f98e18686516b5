/*
 * LoganSquare mapper for BaseError. parse walks one JSON object field by field and stores only
 * error_message_sentence; serialize writes that field only when it is non-null.
 */
package com.eldelio.bootstrap.mvp.presenter.base;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BaseError$$JsonObjectMapper extends JsonMapper<BaseError> {
  @Override
  public BaseError parse(JsonParser jsonParser) throws IOException {
    BaseError object = new BaseError();
    // A parser that has not yet advanced is moved to its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Input that is not an object is skipped whole and yields null, not an empty BaseError.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // Skips any nested object or array of an unhandled field, so the loop resumes at the next
      // key.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(BaseError object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("error_message_sentence".equals(fieldName)) {
      // Yields null for a JSON null or a non-scalar value.
      object.setErrorMessageSentence(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(BaseError object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, the field is written into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getErrorMessageSentence() != null) {
      jsonGenerator.writeStringField("error_message_sentence", object.getErrorMessageSentence());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
