/*
 * Gson adapter that reads a Double field, turning an empty string or the literal text "null" into
 * 0.0 and otherwise parsing the element as a double; deserialize and serialize only forward to the
 * two public helpers, which can also be called directly.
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
 * 把 Double 类型的值解析出来：
 * 1 默认字段为 null， 解析成 0.0；
 * 2 默认字段为 ""，解析成 0.0；
 */
public class DoubleDefault0Adapter implements JsonSerializer, JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
        return parseDoubleOrZero(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        return serializeDouble((Double) src, typeOfSrc, context);
    }

    public Double parseDoubleOrZero(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // Elements with no string form, such as arrays or objects, throw here; the catch
            // swallows that so they still reach getAsDouble.
            if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                return 0.0;
            }
        } catch (Exception ignore) {
            ignore.toString();
        }
        try {
            // A string primitive like "12.5" becomes 12.5, while "abc" fails here and is rethrown
            // as JsonSyntaxException.
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public JsonElement serializeDouble(Double src, Type typeOfSrc,
                                       JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

}
