/*
 * Reflective access helpers: locating a field through the class hierarchy, reading a field's
 * value, constructing an object and invoking a method, the last three bypassing access checks with
 * setAccessible. Class names are resolved with Class.forName, and those three catch every
 * exception and return null.
 */
package com.tencent.eventtracker.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection for private framework state; every failure gives null.
 */
public class ReflectHelper {

    /**
     * The field of this name on the object's class or the nearest superclass that declares it.
     */
    public static Field getDeclaredField(Object object, String fieldName) {
        // Climbs from the runtime class to Object, so the nearest declaration wins and a subclass
        // field hides a same-named parent field.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // looks in the superclass
            }
        }
        return null;
    }

    public static Object getDeclaredFieldValue(Object object, Class<?> clazz, String fieldName) {
        try {
            // Searches only clazz itself, not its superclasses.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // A null object works only for static fields; failures return null, the same as a
            // stored null.
            return field.get(object);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getDeclaredFieldValue(Object object, String className, String fieldName) {
        try {
            return getDeclaredFieldValue(object, Class.forName(className), fieldName);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object newInstance(String className, Class<?>[] paramTypes, Object[] args) {
        try {
            // Parameter types must match the declared constructor exactly.
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(paramTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object callDeclaredMethod(Object object, String className, String methodName,
                                            Class<?>[] paramTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            return method.invoke(object, args);
        } catch (Exception e) {
            return null;
        }
    }
}
