/*
 * Gson adapter that reads an Integer field, mapping an empty string or the text "null" to 0 and
 * otherwise parsing the element as an int; deserialize and serialize only delegate to the public
 * helpers below.
 */
package com.tencent.portfolio.connect;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 把 Integer 类型的值解析出来：
 * 1 默认字段为 null， 解析成 0；
 * 2 默认字段为 ""，解析成 0；
 */
public class IntegerDefault0Adapter implements JsonSerializer, JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
        return parseIntegerOrZero(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeInteger((Integer) src, typeOfSrc, context);
    }

    public Integer parseIntegerOrZero(JsonElement json, Type typeOfT,
                                      JsonDeserializationContext context) throws JsonParseException {
        try {
            // Arrays and objects have no string form and throw here; the exception is swallowed so
            // the element is still tried by getAsInt.
            if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                return 0;
            }
        } catch (Exception ignore) {
            ignore.toString();
        }
        try {
            // A numeric primitive 3.7 is truncated to 3, but the string "3.7" fails integer
            // parsing and surfaces as JsonSyntaxException.
            return json.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public JsonElement serializeInteger(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
