/*
 * Gson adapter that reads a JSON value into a Long, giving 0 for an empty string or the text null,
 * and writes a Long back as a JSON number. The untyped deserialize and serialize entry points only
 * forward to the typed methods, casting the value on the way out.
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

public class LongDefault0Adapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        return this.deserializeLong(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
        return this.serializeLong((Long)src, typeOfSrc, context);
    }

    public Long deserializeLong(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // This check runs first. An element with no string form, such as an object, array or
            // JSON null, throws inside getAsString; that exception is swallowed so the numeric
            // read below decides the result.
            if (json.getAsString().equals("") || json.getAsString().equals("null")) return 0L;
        } catch (Exception ignore) {
        }
        try {
            // Numeric text such as "12" parses to 12L. A non-numeric string raises
            // NumberFormatException, which is rethrown as Gson's JsonSyntaxException.
            return json.getAsLong();
        } catch (final NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public JsonElement serializeLong(final Long src, final Type typeOfSrc, final JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
