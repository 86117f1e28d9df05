// Stand-in for the tangram ad SDK's JSON mapping (com.tencent.ad.tangram.json.AdJSON): the protocol classes' public
// fields to and from JSON, by field name (numbers, booleans, strings, nested objects and arrays of them).
package com.tencent.ad.tangram.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class AdJSON {
    private AdJSON() {
    }

    public static JSONObject fromObject(Object object) throws JSONException, IllegalAccessException {
        if (object == null) {
            throw new JSONException("null object");
        }
        JSONObject json = new JSONObject();
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = field.get(object);
            if (value != null) {
                json.put(field.getName(), toJsonValue(value));
            }
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws JSONException, IllegalAccessException {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                Object item = Array.get(value, i);
                array.put(item == null ? JSONObject.NULL : toJsonValue(item));
            }
            return array;
        }
        return fromObject(value);
    }

    public static Object toObject(JSONObject json, Class<?> type) throws ReflectiveOperationException, JSONException {
        if (json == null) {
            return null;
        }
        Object object = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName())) {
                continue;
            }
            field.set(object, fromJsonValue(json.get(field.getName()), field.getType()));
        }
        return object;
    }

    private static Object fromJsonValue(Object value, Class<?> type) throws ReflectiveOperationException, JSONException {
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value;
        }
        if (type.isArray()) {
            JSONArray array = (JSONArray) value;
            Object result = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    Array.set(result, i, fromJsonValue(array.get(i), type.getComponentType()));
                }
            }
            return result;
        }
        return toObject((JSONObject) value, type);
    }
}
