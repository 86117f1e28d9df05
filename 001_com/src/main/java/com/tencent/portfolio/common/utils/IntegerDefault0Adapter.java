package com.tencent.portfolio.common.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Gson adapter for Integer that reads an empty string or the literal text "null" as 0 instead of
 * failing the whole parse.
 */
public class IntegerDefault0Adapter implements JsonDeserializer<Integer>,
    JsonSerializer<Integer> {

  @Override
  public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    try {
      // getAsString throws for arrays, objects and JSON null; the empty catch lets those cases
      // fall through to getAsInt.
      if (json.getAsString().equals("") || json.getAsString().equals("null")) {
        return 0;
      }
    } catch (Exception e) {
    }

    try {
      // A non-numeric string such as "abc" ends up here and is rethrown as JsonSyntaxException, so
      // Gson reports a parse error.
      return json.getAsInt();
    } catch (NumberFormatException e) {
      throw new JsonSyntaxException(e);
    }
  }

  @Override
  public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(src);
  }
}
