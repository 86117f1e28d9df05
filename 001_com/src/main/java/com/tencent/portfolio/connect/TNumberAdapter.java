/*
 * Gson adapter that moves TNumber values through JSON as text. Reading takes the element's string
 * form and hands it to TNumber.stringToNumber, and writing stores the value's toString as a JSON
 * string.
 */
package com.tencent.portfolio.connect;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.tencent.portfolio.common.data.TNumber;

import java.lang.reflect.Type;

/**
 * Json和TNumber的转换
 *
 */
public class TNumberAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        return this.deserializeNumber(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
        return this.serializeNumber((TNumber)src, typeOfSrc, context);
    }

    public TNumber deserializeNumber(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {

        // JSON numbers and JSON strings both go through getAsString, so 1.5 and "1.5" reach
        // stringToNumber as the same text.
        return TNumber.stringToNumber(json.getAsString());
    }

    public JsonElement serializeNumber(final TNumber src, final Type typeOfSrc, final JsonSerializationContext context) {
        // Always written as a string primitive, never as a JSON number, so the output keeps
        // whatever form toString gives.
        return new JsonPrimitive(src.toString());
    }
}
