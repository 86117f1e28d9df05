/*
 * Lets Gson store Tag subclasses polymorphically. serialize writes the object's fields using its
 * runtime class and adds a type member holding the simple class name. deserialize looks that name
 * up in Tag's package, checks that the class is a Tag, and lets Gson fill an instance of it.
 */
package com.tencent.eventtracker.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.tencent.eventtracker.tags.Tag;

import java.lang.reflect.Type;

/**
 * Writes a tag with a "type" member naming its class in the tags package, and reads it back as that
 * class.
 */
public class TagGsonAdapter implements JsonSerializer<Tag>, JsonDeserializer<Tag> {
    private static final String TYPE = "type";

    @Override
    public JsonElement serialize(Tag src, Type typeOfSrc, JsonSerializationContext context) {
        // Serializing with src.getClass() rather than the declared Tag type is what writes the
        // subclass's own fields.
        JsonObject json = context.serialize(src, src.getClass()).getAsJsonObject();
        json.addProperty(TYPE, src.getClass().getSimpleName());
        return json;
    }

    @Override
    public Tag deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        if (!object.has(TYPE)) {
            throw new JsonParseException("tag without type: " + json);
        }
        Class<?> cls;
        try {
            // The type value must be a simple class name; it is resolved only within Tag's own
            // package.
            cls = Class.forName(Tag.class.getPackage().getName() + "." + object.get(TYPE).getAsString());
        } catch (ClassNotFoundException e) {
            throw new JsonParseException("unknown tag type: " + object.get(TYPE), e);
        }
        // Rejects a loaded class that is not a Tag, so a type value naming some other class in
        // that package fails here.
        if (!Tag.class.isAssignableFrom(cls)) {
            throw new JsonParseException("not a tag: " + cls.getName());
        }
        return context.deserialize(object, cls);
    }
}
